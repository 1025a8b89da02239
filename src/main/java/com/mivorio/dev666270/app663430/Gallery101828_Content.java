/*
 * Shows the app's bundled photo assets in a swipeable pager and lets the user share the current
 * photo or set it as wallpaper. The list of photos comes from a string array resource, and each
 * page is a PhotoViewerFragment built from that array plus parallel title and caption arrays. A
 * single captionsVisible flag is shared by all pages: it is saved across recreation, handed to new
 * fragments, and pushed to live ones on scroll, page change and menu toggle. Setting a wallpaper
 * first passes a write-storage permission check, then copies the asset to the public pictures
 * folder, finds or adds its MediaStore row, and opens an attach-data chooser, or streams the asset
 * straight to WallpaperManager. A wallpaper-changed receiver shows a success toast only for direct
 * sets, which it recognises through the wallpaperPending flag.
 */
package com.mivorio.dev666270.app663430;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery101828_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Static, so one helper is shared by every instance of this activity; it is used only by
	 * checkActivityEnabled.
	 */
	private static ActivityHelper activityHelper = new ActivityHelper();
	/**
	 * Current caption state for every page; restored from the "CaptionState" key and flipped by
	 * the captions menu item.
	 */
	private boolean captionsVisible;
	/**
	 * Always true here; it sets the first caption state and decides whether the captions menu item
	 * is kept.
	 */
	private boolean captionsEnabled;

	int selectedIndex = -1;
	private boolean shouldRestorePosition = true;
	/**
	 * Read once in the constructor; gates the wallpaper menu entries and setPhotoAsWallpaper.
	 */
	private boolean wallpaperEnabled;
	private boolean shareEnabled;
	PhotoViewPager viewPager;
	/**
	 * Set to 2 before each request; onRequestPermissionsResult matches the literal 2, so both must
	 * change together.
	 */
	private int permissionRequestCode;

	PhotoPagerAdapter pagerAdapter;

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangeReceiver();
	private PagerImageController pendingCallback = null;
	/**
	 * True only while a direct WallpaperManager set is in progress; it is cleared on failure or
	 * when the change broadcast arrives, so a wallpaper set through the chooser gives no toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Null until onCreate, and getItem passes it to every fragment, so no page may be built before
	 * onCreate runs.
	 */
	private ContentHelper contentHelper = null;


    public Gallery101828_Content() {
		this.captionsEnabled = true;
		this.wallpaperEnabled = !ShareIntentFactory.isWallpaperDisabled();
		this.captionsVisible = captionsEnabled;
        this.shareEnabled = true;
	}

	private Uri exportPhotoToStorage(int photoIndex, boolean isWallpaper) {
		String assetPath = this.getPhotoAssetPath(photoIndex);
		Uri fileUri = null;
		File targetFile = null;

		if (!assetPath.equals("")) {
			fileUri = Uri.parse(assetPath);
			if (fileUri != null) {
				String assetFileName = fileUri.getLastPathSegment();
				// The extension keeps its dot: "sunset.png" gives ".png".
				String extension = assetFileName.substring(assetFileName.lastIndexOf("."));

				// Wallpaper exports drop the asset's name and keep its extension, so "sunset.png"
				// becomes "wallpaper.png", or "wallpaper1.png" if that name is taken.
				if (isWallpaper) {
					if (assetFileName != null && !"".equals(assetFileName)) {
						extension = assetFileName.substring(assetFileName.lastIndexOf("."));
						assetFileName = "wallpaper";
					} else {
						assetFileName = "wallpaper";
						extension = ".jpg";
					}
				} else {
					if (assetFileName == null || "".equals(assetFileName)) {
						assetFileName = "image";
						extension = ".jpg";
					}
				}

				File appPhotoDirectory;
				// Both branches name the same Pictures subfolder; the public-directory call exists
				// only from API 8 on, so older devices build the path by hand.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					appPhotoDirectory = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "BatumiWallpaper");
				} else {
					appPhotoDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
							+ File.separator + "BatumiWallpaper");
                }

				// The result of mkdirs is not checked. If it fails, the copy below throws, the error
				// is printed and no file is left.
				if (!appPhotoDirectory.exists()) {
					appPhotoDirectory.mkdirs();
				}

				String targetFileUri = null;
				String targetFileDirName = appPhotoDirectory.getAbsolutePath();
				if (targetFileDirName != null) {
					targetFileUri = uniqueFileUri(targetFileDirName, assetFileName, extension);
				}

				if (targetFileUri != null) {
					fileUri = Uri.parse(targetFileUri);
				} else {
					fileUri = null;
				}

                if (fileUri != null) {
                    targetFile = new File(fileUri.getPath());
                }

                if (targetFile != null) {
                    AssetFileDescriptor photoFileDescriptor;
                    try {
                        // openFd needs the asset to be stored uncompressed in the package;
                        // otherwise it throws and the catch removes the target file.
                        photoFileDescriptor = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(photoFileDescriptor, targetFile);

                        // Asks the media scanner to index the new file so the MediaStore query in
                        // setPhotoAsWallpaper can find it; the scan runs asynchronously.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        targetFile.delete();
                    }
                }
            }
        }
		return fileUri;
	}

	private static String uniqueFileUri(String basePath, String fileName, String extension) {
		String filePath = fileName + extension;
		File fileObj = new File(basePath, filePath);
		int suffix = 0;
		while (fileObj.exists()) {
			filePath = fileName + (++suffix) + extension;
			fileObj = new File(basePath, filePath);
		}
        return "file://" + basePath + File.separator + filePath;
    }

    /**
     * Out-of-range indices are ignored, so callers may pass position + 1 on the last page.
     * instantiateItem hands back the adapter's existing fragment for that position, or builds one,
     * and records it in the adapter's weak-reference map.
     */
    private void refreshPhotoFragment(int photoIndex, boolean showCaptions, boolean force) {
		if (photoIndex >= 0 && photoIndex < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, photoIndex);
			if (fragment != null) {
				fragment.setCaptionsVisible(showCaptions, force);
			}
		}
	}

	/**
	 * Copies in 8 KB chunks and closes both streams in finally. Errors are printed and rethrown so
	 * the caller can delete a partial file; an error while closing replaces any earlier one.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFile, File targetFile) throws IOException {
		InputStream inputStream = null;
		BufferedOutputStream outputStream = null;

		try {
			int readBuffSize = 1024 * 8;
			byte[] buffer = new byte[readBuffSize];

			inputStream = new BufferedInputStream(assetFile.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
			int readLen;

			while ((readLen = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, readLen);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException innerEx) {
				innerEx.printStackTrace();
				throw innerEx;
			}
		}
	}

	/**
	 * Returns a chooser wrapping an ACTION_SEND of the photo as a content Uri: the provider
	 * authority followed by the asset path. The type is always image/jpeg. It returns null when
	 * sharing is off or the index has no asset.
	 */
	private Intent createShareIntent(int photoIndex) {
		Intent sendIntent = null;
		if (shareEnabled) {
			if (shareEnabled) {
				sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("image/jpeg");

				String assetPath = this.getPhotoAssetPath(photoIndex);
				Uri photoUri = null;
				if (!assetPath.equals("")) {
					photoUri = Uri.parse("content://com.mivorio.dev666270.app663430.provider.FileAssetProvider/" + assetPath);
					sendIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
				} else {
					sendIntent = null;
				}
			}

			if (sendIntent != null) {
				sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
			}
		}

		return sendIntent;
	}

	/**
	 * Maps an index into the file-name array and prefixes the asset folder: entry "a.jpg" gives
	 * "Gallery101828/gallery_663430_666270_101828/a.jpg". An index out of range or a blank entry
	 * gives "", and callers test for that value.
	 */
	private String getPhotoAssetPath(int photoIndex) {
		String assetPath = "";

		String assetDir = "Gallery101828/gallery_663430_666270_101828";
		String[] fileNames = this.getResources().getStringArray(R.array.Gallery101828_photo_files);
		String fileName = null;

		if (photoIndex >= 0 && photoIndex < fileNames.length) {
			fileName = fileNames[photoIndex];
		}

		if (fileName != null && !fileName.equals("")) {
			assetPath = assetDir + "/" + fileName;
		}

		return assetPath;
	}

	/**
	 * From Gingerbread on, or when the helper reports chooser support, the photo is exported,
	 * given a MediaStore Uri and offered to an attach-data chooser. On older devices the asset is
	 * streamed straight to WallpaperManager.
	 */
	private void setPhotoAsWallpaper(int photoIndex) {
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserSupported()) {
				if (wallpaperEnabled) {
					String assetPath = getPhotoAssetPath(photoIndex);
					if (!assetPath.equals("")) {
						Uri photoUri = exportPhotoToStorage(photoIndex, wallpaperEnabled);
						File photo = new File(photoUri.getPath());
						String photoPath = photo.getAbsolutePath();
						ContentResolver resolver = getContentResolver();
						// Looks for a MediaStore row whose DATA column equals the exported file's
						// absolute path, which exists if the scanner has already indexed the file.
						Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
								new String[]{photoPath}, null);

						Uri mediaUri = null;
						if (cursor != null && cursor.moveToFirst()) {
							// Builds the item Uri from the row id: id 42 gives
							// EXTERNAL_CONTENT_URI with "/42" appended.
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else {
							// The scan started during export may not have finished, so a row
							// holding only the path is added; the exists check keeps a failed copy
							// from getting a row.
							if (photo.exists()) {
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.DATA, photoPath);
								mediaUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
							}
						}
						if (cursor != null) {
							cursor.close();
						}

						if (mediaUri != null) {
							Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							setAsIntent.setDataAndType(mediaUri, "image/*");
							setAsIntent.putExtra("mimeType", "image/*");
							final String selectorTitleText = getString(R.string.set_as_chooser_title);
							final Intent chooserIntent = Intent.createChooser(setAsIntent, selectorTitleText);
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(chooserIntent);
							} catch (ActivityNotFoundException ex) {
								// Reached when no activity can take the chooser: the helper
								// handles it if it can, otherwise the asset is set directly.
								if (WallpaperHelper.hasMissingChooserHandler()) {
									WallpaperHelper.handleMissingChooser(this);
								} else {
									try {
										if (!assetPath.equals("")) {
											try {
												// Set before setStream so the wallpaper-changed
												// broadcast this causes is reported as a success; a
												// read error clears it and shows a failure toast.
												wallpaperPending = true;
												InputStream photoStream = getResources().getAssets()
														.open(assetPath);
												WallpaperManager.getInstance(this)
														.setStream(photoStream);
												photoStream.close();
											} catch (IOException e) {
												wallpaperPending = false;
												Toast.makeText(Gallery101828_Content.this, R.string.failed_to_set_wallpaper,
														Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException e) {
										// ignored
									}
								}

							}
						}
					}
				}

			} else {
				String assetPath = getPhotoAssetPath(photoIndex);
				if (!assetPath.equals("")) {
					try {
						// Same direct path as the chooser fallback, with the same pending-flag
						// handling.
						wallpaperPending = true;
						InputStream photoStream = getResources().getAssets().open(assetPath);
						WallpaperManager.getInstance(this).setStream(photoStream);
						photoStream.close();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(Gallery101828_Content.this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * If write access is already granted, the current page is set as wallpaper at once. Otherwise
	 * the permission is requested, after a yes/no rationale dialog when the system asks for one,
	 * and the wallpaper step continues in onRequestPermissionsResult. Choosing "no" does nothing.
	 */
	private void ensureStoragePermission() {
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(Gallery101828_Content.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery101828_Content.this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String question = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener dlgListener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							// Yes button clicked
							ActivityCompat.requestPermissions(Gallery101828_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode
							);
							break;

						case DialogInterface.BUTTON_NEGATIVE:
							// No button clicked
							break;
						}
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(question).setPositiveButton(android.R.string.yes, dlgListener).setNegativeButton(android.R.string.no, dlgListener).create().show();
			} else {
				ActivityCompat.requestPermissions(Gallery101828_Content.this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						permissionRequestCode);
			}
		} else {
			setPhotoAsWallpaper(viewPager.getCurrentItem());
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		// intentionally left empty
	}

	@SuppressWarnings("UnusedParameters")
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While dragging, the page at position and the next one are both visible, so both get the
		// current caption state without forcing.
		refreshPhotoFragment(position, captionsVisible, false);
		refreshPhotoFragment(position + 1, captionsVisible, false);
	}

	/**
	 * Page count and content come from the resource arrays. The fragments map keeps weak
	 * references by position so caption toggles can reach live pages without keeping them alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final int getCount() {
			return getResources().getStringArray(R.array.Gallery101828_photo_files).length;
		}

		/**
		 * Titles and captions are indexed in parallel with the file array, so they must be at
		 * least as long. The fragment gets the caption state at creation, so pages built later
		 * match the last toggle.
		 */
		@Override
		public final Fragment getItem(int position) {
			Fragment fragment = null;

			Resources resources = getResources();
			if (resources != null) {
				String dir = "Gallery101828/gallery_663430_666270_101828";
				String[] photoFiles = resources.getStringArray(R.array.Gallery101828_photo_files);
				String[] titles = resources.getStringArray(R.array.Gallery101828_photo_titles);
				String[] captions = resources.getStringArray(R.array.Gallery101828_photo_captions);

				if (photoFiles != null && titles != null && captions != null) {
					fragment = PhotoViewerFragment.newInstance(dir + "/" + photoFiles[position], titles[position],
							captions[position], captionsVisible, contentHelper);
				}
			}

			return fragment;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Object retVal = super.instantiateItem(container, position);

			if (retVal != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) retVal;
				// Any earlier reference for this position is cleared before the new fragment
				// replaces it.
				WeakReference<Fragment> weakRefFragment = fragments.get(position);

				if (weakRefFragment != null) {
					weakRefFragment.clear();
				}

				fragments.put(position, new WeakReference<Fragment>(fragment));
			}
			return retVal;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object view) {
			super.destroyItem(container, position, view);

			// The cleared reference stays in the map; readers must handle get() returning null, as
			// the captions toggle does.
			WeakReference<Fragment> weakRefFragment = fragments.get(position);
			if (weakRefFragment != null) {
				weakRefFragment.clear();
			}
		}
	}

	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Wallpaper changes from any other source are ignored because the flag is false then.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	protected final boolean isEnabled() {
		return true;
	}

	@Override
	public final void onPageSelected(final int position) {
		viewPager.activeView = null;

		refreshPhotoFragment(position, captionsVisible, false);
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@SuppressWarnings("NullableProblems")
	@Override
	protected final boolean checkActivityEnabled() {
		return activityHelper.isActivityEnabled(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share; 2 is
		// accepted and does nothing.
		int index = viewPager.getCurrentItem();
		boolean retVal = true;
		if (index != -1) {
			Intent shareIntent;
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					ensureStoragePermission();
				}
				break;

			case 3:
				if (shareEnabled) {
					shareIntent = createShareIntent(index);
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				break;

            case 2:
                break;

            default:
				retVal = super.onContextItemSelected(item);
			}
		} else {
			retVal = super.onContextItemSelected(item);
		}

		return retVal;

	}

	@SuppressWarnings("unused")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.initActivity();

		if (savedInstanceState != null) {
			// The default of true applies when the bundle lacks the key; a fresh start uses
			// captionsEnabled.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsVisible = captionsEnabled;
		}

		contentHelper = ContentHelper.create(this);

		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Must stay paired with the unregister in onDestroy.
		this.registerReceiver(wallpaperChangedReceiver, wallpaperFilter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		viewPager = (PhotoViewPager) findViewById(R.id.pager);

		// Converts 20 dp to pixels for the gap between pages: at density 2.0 this gives 40 px.
		int pageMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
				.getDisplayMetrics()));
		viewPager.setPageMargin(pageMargin);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		// The launching intent's "index_position" extra picks the first page without animation; a
		// missing extra or -1 keeps page 0.
		if (shouldRestorePosition) {
			int pageIndex = -1;
			Bundle extras = getIntent().getExtras();

			if (extras != null) {
				pageIndex = extras.getInt("index_position", -1);
			}

			if (pageIndex != -1) {
				viewPager.setCurrentItem(pageIndex, false);
			}
		}

		LinearLayout adLayout = (LinearLayout) this.findViewById(R.id.contentAdLayout);
		AdHelper.setupAd(this, adLayout, AdSettings.AdPlacement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperEnabled) {
			// These group ids are the ones onContextItemSelected switches on.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@SuppressWarnings("NullableProblems")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);
		// Features that are off lose their items from the inflated menu; share is added in code
		// and always shown as an action with its icon.
		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}

			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled) {
			MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperChangedReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean retVal = true;

		switch (item.getItemId()) {
		case R.id.share:
			Intent shareIntent = createShareIntent(viewPager.getCurrentItem());
			startActivity(shareIntent);
			break;

		case R.id.captions:
			// The current page is updated with force; other live pages are reached through the
			// adapter's weak references without force, and pages not alive pick up the state in
			// getItem.
			captionsVisible = !captionsVisible;
			final int currentIndex = viewPager.getCurrentItem();

			refreshPhotoFragment(currentIndex, captionsVisible, true);

			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				WeakReference<Fragment> weakRefFragment = pagerAdapter.fragments.get(i);
				PhotoViewerFragment posFragment;
				if (weakRefFragment != null) {
					posFragment = (PhotoViewerFragment) weakRefFragment.get();
				} else {
					posFragment = null;
				}

				if (i != currentIndex && posFragment != null) {
					posFragment.setCaptionsVisible(captionsVisible, false);
				}
			}
			break;

		case R.id.set_as_wallpaper:
			ensureStoragePermission();
			break;

		default:
			retVal = super.onOptionsItemSelected(item);
		}

		return retVal;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressWarnings("NullableProblems")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 2: {
			// Only a grant in the first result continues to the wallpaper step; a denial does
			// nothing.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setPhotoAsWallpaper(viewPager.getCurrentItem());
			}
		}
		break;

		default: {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		break;
        }
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// onCreate already reads this key; this repeats it before the base class restores its
			// own state.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (outState != null) {
			// Read back under the same key in onCreate and onRestoreInstanceState.
			outState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
