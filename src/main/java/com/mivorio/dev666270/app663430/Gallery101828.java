package com.mivorio.dev666270.app663430;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery101828 extends MivorioActivity {

    private static MivorioActivity.RedirectChecker helper = new MivorioActivity.RedirectChecker();
    
	PhotoAdapter photoAdapter;
	int selectedIndex = -1;
	
	private int lastIndex = -1;
	
	/**
	 * Context menu for setting as wallpaper
	 */
	private boolean wallpaperEnabled = !ShareIntentFactory.isWallpaperDisabled();

	/**
	 * Context menu for sharing as an image.
	 */
	private boolean shareEnabled = true;
	
	/** The RecyclerView */
	protected RecyclerView recyclerView;
	
	/** The LayoutManager */
	protected RecyclerView.LayoutManager layoutManager;
	
	/**
	 * Reset when the wallpaper change receiver displays a toast.
	 * Used to determine if there is a wallpaper change pending
	 * to be toasted when the change broadcast is received.
	 */
	private boolean wallpaperPending = false;
	
	/**
	 * Broadcast receiver for when wallpaper is changed
	 */
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();

	/**
	 * Size of our index thumbnails
	 */
	private int thumbnailSize = 0;
	
	/**
	 * Column count determined at runtime when displaying thumb sizes.
	 */
	private int columnCount = 0;
	
	/**
	 * Layout type 0 for list, 1 for grid
	 */
	private int layoutType = 1;
	
	/**
	 * Request code sent with the storage permission request from the dialog.
	 */
	int permissionRequestCode;
	
	/**
	 * Store the pending position when requesting external storage permissions
	 * for the wallpaper
	 */
	private int pendingPosition;

	@Override
	protected final boolean isRootActivity() {
		return false;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
    @Override
    protected final boolean shouldRedirect() {
        if (helper.check(this, "none")) {
            return true;
        }

        return false;
    }
	
	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int actId = item.getItemId();
		
		// Items with id -1 are not ours, so they go to the superclass.
		if (actId != -1) {
			final int wallpaper = 1;
			final int share = 3;
			
			// Group ids 1 and 3 must match the groups used in onCreateContextMenu; group 2 is
			// accepted and does nothing.
			switch (item.getGroupId()) {
			case wallpaper:
				if (wallpaperEnabled) {
					// Used for the request result to see what permission was granted
					permissionRequestCode = 2;
					// The item id carries the adapter position, so it is saved here for the
					// permission callback, which gets no menu item.
					pendingPosition = actId;
			        if (ContextCompat.checkSelfPermission(this,
			        		Manifest.permission.WRITE_EXTERNAL_STORAGE)
			        		== PackageManager.PERMISSION_GRANTED) {
			        	// Permission already granted
			        	setPhotoAsWallpaper(pendingPosition);
			        } else {
				        // Permission is not granted
			        	// First, check if we should show an explanation of
						// why we need storage permission
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String message = getString(R.string.file_save_permission_request);

							// Create a dialog that requests the
							// permission after the user confirms
							DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which){
								        case DialogInterface.BUTTON_POSITIVE:
								        	// If the request result is successful, the result callback
								        	// sets the pending wallpaper
								        	ActivityCompat.requestPermissions(Gallery101828.this,
								        			new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								        			permissionRequestCode);
								            break;
								        default:
								        	break;
									}
								}
							};
							new android.support.v7.app.AlertDialog.Builder(this)
							.setMessage(message)
							.setPositiveButton(android.R.string.yes, ocl)
							.setNegativeButton(android.R.string.no, ocl)
							.create()
							.show();
						} else {
							// If the request result is successful, the result callback
							// sets the pending wallpaper
							ActivityCompat.requestPermissions(this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
						}
			        }
				}
				break;
			case 2:
				break;
			case share:
				if (shareEnabled) {
					Intent shareIntent = null;
					if (shareEnabled) {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						
						String assetPath = this.getPhotoAssetPath(actId);
						// This is a reference comparison, so only the very same empty instance
						// counts as empty.
						if (assetPath != "") {
							// The asset path is appended to this provider authority, so the
							// receiving app reads the image through the provider.
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev666270.app663430.provider.FileAssetProvider/" + assetPath));
							
							String title = this.getString(R.string.share_using);
							shareIntent = Intent.createChooser(shareIntent, title);
						} else {
							shareIntent = null;
						}
					} else {
						shareIntent = null;
					}
					
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
			}
		} else {
			return super.onContextItemSelected(item);
		}
		
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Register a receiver for when the system's wallpaper changes
		// so we can present a toast when we actually changed wallpapers
		// for a set action.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// The receiver lives from onCreate to onDestroy; both calls must stay paired, or
		// unregisterReceiver throws or the receiver leaks.
		registerReceiver(wallpaperChangedReceiver, filter);
		
		// Only look up the index once; a value already set is kept.
		if (selectedIndex == -1) {
			selectedIndex = ActivityHelper.findActivityIndex(this);
		}
		
		this.initActivity();
		
	    this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
	    if (this.recyclerView != null) {
		    // Determine the thumbnail size we want based on the screen size
		    // Use the minimum of the width and the height for the desired thumb size
		    // to be loaded in the grid, then determine the column count
		    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		    // The thumbnail is a third of the shorter screen side, so at least three columns fit
		    // across the width; e.g. 1080x1920 gives min(360, 640) = 360.
		    this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
		    
		    this.columnCount = display.getWidth() / this.thumbnailSize;
		    // Integer division may truncate, so add a column when the width does not divide
		    // evenly; e.g. width 1080, thumb 360 gives 3 exactly, while width 1000, thumb 333
		    // gives 3 with a remainder, so 4 columns.
		    if (this.columnCount < ((double) display.getWidth() / this.thumbnailSize)) {
		    	this.columnCount += 1;
		    }
		    
		    // Now that the column count is calculated,
		    // divide the width by the column count to get the actual image size
		    // After all, we use this.thumbnailSize to size the individual thumbnails.
		    this.thumbnailSize = display.getWidth() / this.columnCount;
	    	
	        this.recyclerView.setHasFixedSize(true);
	        
	        switch (this.layoutType) {
	        case 0:
	            // use a linear layout manager 
	            this.layoutManager = new LinearLayoutManager(this);
	            break;
	        case 1:
	            // use a grid layout manager 
	            this.layoutManager = new GridLayoutManager(this, this.columnCount);
	            break;
	        default:
	            // use a linear layout manager 
	            this.layoutManager = new LinearLayoutManager(this);
	        	break;
	        }
	        this.recyclerView.setLayoutManager(this.layoutManager);
	        
	        // Create the adapter that creates the views
	        this.photoAdapter = new PhotoAdapter(this);
	        
	        // Add in the item decorator for a margin before assigning the adapter
	        if (this.layoutType == 1) {
		        this.recyclerView.addItemDecoration(new SpacingItemDecoration(this));
	        }
	        this.recyclerView.setAdapter(this.photoAdapter);
	    }
		
		AdManager.loadAd(this,
				(LinearLayout) findViewById(R.id.contentAdLayout));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregister the receiver that checks for wallpaper changes
		unregisterReceiver(wallpaperChangedReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
    @Override
    public void onRequestPermissionsResult(int requestCode,
    		String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                	// Permission was granted
                	// Set the pending wallpaper
                	this.setPhotoAsWallpaper(this.pendingPosition);
                }
                break;
            }
            default:
            	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            	break;
        }
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	private Uri exportPhotoToWallpaperFolder(int position, boolean wallpaper) {
		Uri result = null;
		String assetPath = this.getPhotoAssetPath(position);
		
		if (assetPath != "") {
			Uri uri = Uri.parse(assetPath);
			if (uri != null) {
				String fileName = uri.getLastPathSegment();
				// This throws if the name has no dot, since lastIndexOf returns -1 and
				// substring(-1) is out of range.
				String ext = fileName.substring(fileName.lastIndexOf("."));

				if (wallpaper) {
					// The wallpaper is set as wallpaper.<someext>
					if (fileName != null && !"".equals(fileName)) {
						ext = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					} else {
						ext = ".jpg";
						fileName = "wallpaper";
					}
				} else if (fileName == null || "".equals(fileName)) {
					// The picture is saved as image.jpg
					fileName = "image";
					ext = ".jpg";
				}
				
				File file;
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					// The second argument starts with a separator, and File joins the parent and
					// child anyway, giving Pictures/BatumiWallpaper.
					file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "BatumiWallpaper");
				} else {
					file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "BatumiWallpaper");
				}
				
				if (!file.exists()) {
					file.mkdirs();
				}
				
				// Generate the export image path
				String uriStr = file.getAbsolutePath();
				if (uriStr != null) {
					// The name gets a number suffix until it is free, so an earlier export is
					// never overwritten.
					uriStr = uniqueFileUri(uriStr, fileName, ext);
				}
				
				if (uriStr != null)    {
					result = Uri.parse(uriStr);
					
					if (result != null) {
						// Save to the new file
						File saveFile = new File(result.getPath());
						
						if (saveFile != null) {
							// Copy the file
							try {
								// If the copy fails, the partial file is removed, so callers find
								// no file at the uri.
								copyAssetToFile(
										getResources().getAssets().openFd(assetPath),
										saveFile);
								
								// Trigger a photo scan event to find the photo
								// to make the photo visible in the gallery or
								// other photo viewers
								Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
								// The media scan makes the copy visible to gallery apps, which the
								// media store lookup in setPhotoAsWallpaper relies on.
								sendBroadcast(mediaScanIntent);
							} catch (IOException e) {
								e.printStackTrace();
								saveFile.delete();
							}
						}
					}
				}
			}
		}
		
		return result;
	}
	
	private String getPhotoAssetPath(int position) {
		String assetBase = "Gallery101828/gallery_663430_666270_101828/";
		String[] photoFiles = this.getResources().getStringArray(R.array.Gallery101828_photo_files);
		// An empty entry in the array yields an empty path, which callers test to skip the photo;
		// a position outside the array throws.
		return (!photoFiles[position].equals("") ? assetBase + photoFiles[position] : "");
	}
	
	/**
	 * Return a file:// URI for a file in the given directory
	 * that does not already exist. May be the input
	 * file name or a modified version.
	 * @param dir Shared folder path
	 * @param fileName Base name of the file
	 * @param ext  Extension type, must begin with a '.'
	 * @return A uri for a non-existent file of the base file name
	 */
	private static String uniqueFileUri(String dir, String fileName, String ext) {
		String outputFileName = fileName + ext;
		File outputFile = new File(dir, outputFileName);
		
		int index = 0;
		// This check and the later file creation are separate steps, so two exports at the same
		// time could pick the same name.
		while (outputFile.exists()) {
			// Increment the index and build a new string
			// based on the index and the ext type
			index += 1;
			outputFileName = fileName + index + ext;
			
			outputFile = new File(dir, outputFileName);
		}
		
		return "file://" + dir + File.separator + outputFileName;
	}
	
	/**
	 * Both streams are closed in finally even when copying fails; the read error is logged and
	 * rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File outFile) throws IOException {
		InputStream is = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		
		try {
			final byte[] buffer = new byte[8192];
			is = afd.createInputStream();
			bis = new BufferedInputStream(is);
			fos = new FileOutputStream(outFile);
			bos = new BufferedOutputStream(fos);

			// Read the input stream by blocks and write each block to the output stream.
			int bytesRead;
			while ((bytesRead = bis.read(buffer)) != -1) {
				bos.write(buffer, 0, bytesRead);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw ioe;
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
				
				if (bos != null) {
					// If closing the input throws, the output is never closed here.
					bos.close();
				}
			} catch (IOException closeException) {
				closeException.printStackTrace();
				throw closeException;
			}
		}
	}

	private void setPhotoAsWallpaper(int position) {
		if (this.wallpaperEnabled) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD
					|| WallpaperHelper.isChooserSupported()) {
				if (this.wallpaperEnabled) {
					// Export a copy of the photo and offer it to a "set as" chooser
					String assetPath = this.getPhotoAssetPath(position);
					if (assetPath != "") {
						Uri exportedUri = this.exportPhotoToWallpaperFolder(position, this.wallpaperEnabled);
						
						// Uri path used for the rest of the file operation
						Uri uri = null;
						
						// The exported Uri is a file:// Uri
						// Change the Uri to a content photo Uri if the photo is
						// available as content, or insert it into the media store
						File exportedFile = new File(exportedUri.getPath());
						
						String path = exportedFile.getAbsolutePath();
						String[] filePathColumn = { MediaStore.Images.Media._ID };
						Cursor cursor = getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn,
								MediaStore.Images.Media.DATA + "=? ",
								new String[] { path }, null);
						
						// Use an existing media store row for this path before inserting a new
						// one, to avoid duplicates.
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									String.valueOf(id));
						} else {
							if (exportedFile.exists()) {
								// Insert the export path into the media store
								ContentValues values = new ContentValues();
								values.put(MediaStore.MediaColumns.DATA, path);
								uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
							}
						}
						if (cursor != null) {
							cursor.close();
						}
						
						if (uri != null) {
							// Start an Intent chooser for setting the image as wallpaper
							Intent setWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							setWallpaperIntent.setDataAndType(uri, "image/*");
							setWallpaperIntent.putExtra("mimeType", "image/*");
							
							Intent chooser = Intent.createChooser(setWallpaperIntent,
									this.getString(R.string.set_as_chooser_title));
							// The chooser is started with NEW_TASK so the set-as activity runs in
							// its own task.
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							
							try {
								startActivity(chooser);
							} catch (ActivityNotFoundException e) {
								// No activity handles the chooser
								if (WallpaperHelper.hasMissingChooserHandler()) {
					    			WallpaperHelper.handleMissingChooser(this);
								} else {
									// Fall back to setting the wallpaper directly
									try {
										if (assetPath != "") {
											try {
												// Set the flag before the wallpaper change so the
												// receiver toasts for it; reset it on failure so a
												// later unrelated change is not toasted.
												wallpaperPending = true;
												InputStream is = getResources().getAssets().open(assetPath);
												
												WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
												wallpaperManager.setStream(is);
												is.close();
											} catch (IOException e2) {
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException npe) {
									}
								}
							}
						}
					}
				}
			} else {
				// Set the wallpaper directly from the stream
				String assetPath = this.getPhotoAssetPath(position);
				if (assetPath != "") {
					try {
						// Same flag rule as in the fallback path, used on older platforms without
						// chooser support.
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(assetPath);
						
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						wallpaperManager.setStream(is);
						is.close();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Adapter to create the views as they are required from the collection of photos
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {
		private Context context;
		private final LayoutInflater inflater;
		/**
		 * Thumbnails use the index file array, while sharing and wallpaper use the full photo
		 * array; both must list photos in the same order.
		 */
		int photoIndexArrayRes = R.array.Gallery101828_photo_index_files;
		Resources resources = Gallery101828.this.getResources();
		String[] photoIndexFiles = resources.getStringArray(photoIndexArrayRes);
		private ImageLoader imageLoader = null;
		
		public PhotoAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
		}
		
		@Override
		public final int getItemCount() {
			return photoIndexFiles.length;
		}
		
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder pvh = (PhotoViewHolder) holder;
			if (pvh != null && pvh.thumbnail != null) {
				String assetBase = "Gallery101828/gallery_663430_666270_101828/";
				ImageView thumbnail = pvh.thumbnail;
				ImageViewBitmapCallback callback = new ImageViewBitmapCallback(thumbnail, assetBase + photoIndexFiles[position]);
				
				// Tag the view with the asset path of the image being loaded,
				// cleared once a cached drawable has been set
				thumbnail.setTag(assetBase + photoIndexFiles[position]);
				BitmapDrawable cachedDrawable = imageLoader.loadDrawable(
						thumbnail.getTag().toString(), callback);
				
				if (cachedDrawable != null) {
					thumbnail.setImageDrawable(cachedDrawable);
					
					// A cached drawable is shown at once, so the tag is cleared to mark that no
					// load is pending.
					thumbnail.setTag(null);
				}
			}
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

	        View v = inflater.inflate(R.layout.index_grid_entry, viewGroup, false);
			return new PhotoViewHolder(v);
		}
		
        // Provide a reference to the thumbnail view of each item
        public final class PhotoViewHolder extends RecyclerView.ViewHolder
        	implements View.OnClickListener, View.OnCreateContextMenuListener {
        	ImageView thumbnail = null;
            public PhotoViewHolder(View v) {
                super(v);
            	v.setOnClickListener(this);
            	
            	// Show the context menu (share or set as wallpaper) if either option is enabled
            	if (Gallery101828.this.wallpaperEnabled || Gallery101828.this.shareEnabled) {
	            	v.setOnCreateContextMenuListener(this);
            	}
            	
            	this.thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
            	if (this.thumbnail != null) {
            		// Also resize the thumbnail height to be the same as the width
            		this.thumbnail.setLayoutParams(
            				new LinearLayout.LayoutParams(Gallery101828.this.thumbnailSize,
            						Gallery101828.this.thumbnailSize));
            	}
            }
            
        	@Override
        	public final void onClick(View view) {
    	        int selectedPosition = getAdapterPosition();
    	        
				try {
					// The detail activity is looked up by name; if the class is absent the click
					// does nothing.
					Class contentClass = Class.forName("com.mivorio.dev666270.app663430.Gallery101828_Content");
					
					// Show the selected photo in the gallery's photo content detail activity
					Intent intent = new Intent(Gallery101828.this, contentClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The detail activity receives the adapter position under this key.
					intent.putExtra("index_position", selectedPosition);
					MenuActions.launch(Gallery101828.this, intent);
				} catch (ClassNotFoundException e) {
				}
            }
			
			@Override
			public final void onCreateContextMenu(ContextMenu menu,
					View v,
					ContextMenu.ContextMenuInfo menuInfo) {
		        int selectedPosition = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (Gallery101828.this.wallpaperEnabled) {
					// The item id is the adapter position, which onContextItemSelected reads back
					// as the photo index.
					menu.add(1, selectedPosition, 0, R.string.photo_context_menu_wallpaper);
				}
				if (Gallery101828.this.shareEnabled) {
					menu.add(3, selectedPosition, 0, R.string.photo_context_menu_share);
				}
			}
        }
	}
	
	/**
	 * Receiver for when the system's wallpaper changes
	 */
	private final class WallpaperChangedReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only toast for changes this activity started; the flag is cleared so later changes
			// stay silent.
			if (wallpaperPending) {
				// Display a toast if we pended a toast and received a wallpaper change callback
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
}
