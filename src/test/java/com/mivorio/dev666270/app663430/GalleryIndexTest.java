/*
 * Exercises the photo gallery screen under Robolectric: the grid's column count and thumbnail
 * widths, and thumbnails arriving through ImageLoader. It also covers the recycled-view guard,
 * opening a photo, the share and set-as-wallpaper menu paths with their storage permission flow,
 * wallpaper entries hidden by policy, and the content provider serving assets. Every test starts
 * from a freshly opened gallery, and native graphics mode lets decoded bitmaps be read pixel by
 * pixel.
 */
package com.mivorio.dev666270.app663430;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryIndexTest {
    /**
     * The storage permission the set-as-wallpaper path asks for here, held as an array because
     * granting, denying and the recorded request all use arrays.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Application app;
    private Gallery101828 gallery;
    private RecyclerView grid;

    /**
     * Runs before every test, so each one gets its own gallery and grid.
     */
    @Before
    public void openGallery() {
        app = RuntimeEnvironment.getApplication();
        gallery = Screens.openGallery();
        grid = (RecyclerView) gallery.findViewById(R.id.recycler);
    }

    /**
     * Works only for positions the grid has laid out; for any other position,
     * findViewHolderForAdapterPosition returns null and this throws.
     */
    private ImageView thumbnail(int position) {
        return (ImageView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    @Test
    public void gridShowsEachPhotosThumbnailInItsColour() throws Exception {
        // The default 320x470 screen: a 106 px third of it fits 3.02 times across, so 4 columns of 80 px.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        // Thumbnails decode on ImageLoader's worker and arrive through a main-thread post, so the
        // test waits until all three have a drawable instead of checking at once.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return thumbnail(0).getDrawable() != null && thumbnail(1).getDrawable() != null
                        && thumbnail(2).getDrawable() != null;
            }
        });
        for (int i = 0; i < 3; i++) {
            assertEquals(80, thumbnail(i).getLayoutParams().width);
            Bitmap bitmap = ((BitmapDrawable) thumbnail(i).getDrawable()).getBitmap();
            // The centre pixel is sampled so that scaling at the edges cannot sway the colour
            // check.
            Screens.assertColour(Screens.PHOTO_COLOURS[i], bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void gridColumnsDivideAnEvenScreenExactly() {
        // At this density 360 dp is 360 px; a third of it is 120 px, which fits exactly 3 times,
        // so 3 columns with nothing left over.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(120, thumbnail(0).getLayoutParams().width);
    }

    @Test
    public void loadForARecycledViewIsDropped() {
        ImageView view = new ImageView(gallery);
        BitmapDrawable drawable = new BitmapDrawable(gallery.getResources(), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        // A tag naming another asset stands for a view recycled to another item, so the late
        // result must leave it blank.
        view.setTag("other.jpg");
        new ImageViewBitmapCallback(view, "thumb.jpg").onDrawableLoaded(drawable);
        assertNull(view.getDrawable());
        view.setTag("thumb.jpg");
        new ImageViewBitmapCallback(view, "thumb.jpg").onDrawableLoaded(drawable);
        assertEquals(drawable, view.getDrawable());
    }

    @Test
    public void tappingAThumbnailOpensItsPhoto() {
        // Position 2 is the third photo, and the started intent must carry that position in
        // index_position.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery101828_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("index_position", -1));
    }

    @Test
    public void shareFromTheContextMenu() {
        Screens.chooseFromContextMenu(grid.findViewHolderForAdapterPosition(1).itemView, R.string.photo_context_menu_share);

        Screens.assertSharesPhoto(gallery, 1);
    }

    @Test
    public void setAsWallpaperExportsEachTimeUnderANewName() {
        shadowOf(app).grantPermissions(STORAGE);

        Screens.chooseFromContextMenu(grid.findViewHolderForAdapterPosition(0).itemView, R.string.photo_context_menu_wallpaper);
        Screens.assertOffersWallpaper(gallery, "wallpaper.jpg");
        // A second export of the same photo gets a numbered name, wallpaper1.jpg, instead of
        // reusing wallpaper.jpg.
        Screens.chooseFromContextMenu(grid.findViewHolderForAdapterPosition(0).itemView, R.string.photo_context_menu_wallpaper);
        Screens.assertOffersWallpaper(gallery, "wallpaper1.jpg");
    }

    @Test
    public void setAsWallpaperAsksForStoragePermission() {
        // With storage denied, the action asks for the permission instead of exporting.
        shadowOf(app).denyPermissions(STORAGE);
        Screens.chooseFromContextMenu(grid.findViewHolderForAdapterPosition(0).itemView, R.string.photo_context_menu_wallpaper);
        assertArrayEquals(STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
        shadowOf(gallery).clearNextStartedActivities();

        // A denial does nothing.
        gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // The denial uses request code 2, the code the later request is checked to carry; it
        // starts nothing and writes no file.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(Screens.wallpaperFile("wallpaper.jpg").exists());

        // Asked again, the rationale comes first, and its yes button asks for the permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        // The earlier request is kept so the test can tell whether the rationale path asks again
        // before the user answers.
        Object firstRequest = shadowOf(gallery).getLastRequestedPermission();
        Screens.chooseFromContextMenu(grid.findViewHolderForAdapterPosition(0).itemView, R.string.photo_context_menu_wallpaper);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(gallery.getString(R.string.file_save_permission_request),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // While the rationale is showing, no new request has been made.
        assertSame(firstRequest, shadowOf(gallery).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's work may be posted, so the looper is drained before the new request is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(firstRequest, shadowOf(gallery).getLastRequestedPermission());
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

        // A grant sets the photo that was asked for.
        shadowOf(gallery).clearNextStartedActivities();
        shadowOf(app).grantPermissions(STORAGE);
        gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant alone resumes the export for the photo chosen before the request, with no new
        // menu choice.
        Screens.assertOffersWallpaper(gallery, "wallpaper.jpg");
    }

    @Test
    public void withNoChooserTheWallpaperIsSetDirectly() {
        shadowOf(app).grantPermissions(STORAGE);
        // checkActivities(true) makes startActivity fail when nothing resolves the intent, so no
        // chooser handler exists and the gallery sets the wallpaper itself.
        shadowOf(app).checkActivities(true);

        Screens.chooseFromContextMenu(grid.findViewHolderForAdapterPosition(2).itemView, R.string.photo_context_menu_wallpaper);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Screens.assertColour(Screens.PHOTO_COLOURS[2], wallpaper.getPixel(0, 0));

        // The system's broadcast of the change brings the toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Draining the looper delivers the broadcast to the gallery's receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperEntriesAreLeftOutWhereThePolicyForbidsThem() {
        // Set before a new gallery opens, so that gallery is built under the policy.
        shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
        Gallery101828 restricted = Screens.openGallery();

        ((RecyclerView) restricted.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // This long-press menu is a platform AlertDialog list, unlike the support dialog used for
        // the rationale; only the share entry remains.
        ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, items.getCount());
        assertEquals(gallery.getString(R.string.photo_context_menu_share), items.getItemAtPosition(0).toString());
        // The photo screen's options menu drops its wallpaper item too.
        assertNull(shadowOf(Screens.openPhoto(0)).getOptionsMenu().findItem(R.id.set_as_wallpaper));
    }

    @Test
    public void providerServesAnAssetToTheReceivingApp() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        Uri uri = Uri.parse(Screens.ASSET_URI + "photo_1.jpg");

        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        // DATA holds the bare file name, not a filesystem path.
        assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
        InputStream asset = app.getAssets().open("Gallery101828/gallery_663430_666270_101828/photo_1.jpg");
        // available() is taken as the asset's whole length; asserting the read count catches a
        // short read.
        byte[] expected = new byte[asset.available()];
        assertEquals(expected.length, asset.read(expected));
        assertEquals(expected.length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
        cursor.close();

        // The stream the provider serves must match the asset byte for byte.
        InputStream served = resolver.openAssetFileDescriptor(uri, "r").createInputStream();
        byte[] actual = new byte[expected.length];
        assertEquals(expected.length, served.read(actual));
        assertArrayEquals(expected, actual);
    }

    @Test
    public void providerReportsAMissingAsset() throws Exception {
        Uri uri = Uri.parse(Screens.ASSET_URI + "missing.jpg");

        Cursor cursor = app.getContentResolver().query(uri, null, null, null, null);
        // A missing asset has no SIZE column, yet still yields one row with its display name.
        assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        assertTrue(cursor.moveToFirst());
        assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
        cursor.close();
        try {
            app.getContentResolver().openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // Opening it fails with a FileNotFoundException whose message names the URI.
            assertEquals("Unable to open " + uri, e.getMessage());
        }
    }
}
