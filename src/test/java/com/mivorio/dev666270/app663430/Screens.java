package com.mivorio.dev666270.app663430;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

/** Steps that the tests take as a user does. */
final class Screens {
    /**
     * assertSharesPhoto appends the file name of each photo to this prefix.
     */
    static final String ASSET_URI =
            "content://com.mivorio.dev666270.app663430.provider.FileAssetProvider/Gallery101828/gallery_663430_666270_101828/";
    /** The colours of the placeholder photos, in the order of the photo arrays. */
    static final int[] PHOTO_COLOURS = {0x1E5AA8, 0xE07020, 0x2E8B57};

    static MainDashboardActivity openLauncher() {
        return Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
    }

    /** Opens the gallery through the launcher's list. */
    static Gallery101828 openGallery() {
        MainDashboardActivity launcher = openLauncher();
        ((ListView) launcher.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // Robolectric records started intents instead of launching them, so the next screen is
        // built from the recorded intent.
        return Robolectric.buildActivity(Gallery101828.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /** The intent that tapping the gallery's thumbnail at the position starts. */
    static Intent tapThumbnail(int position) {
        Gallery101828 gallery = openGallery();
        ((RecyclerView) gallery.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(gallery).getNextStartedActivity();
    }

    static Gallery101828_Content openPhoto(int position) {
        return Robolectric.buildActivity(Gallery101828_Content.class, tapThumbnail(position)).setup().get();
    }

    /** Runs the main looper until the condition holds, for 5 s at most. */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        // 500 rounds of a 10 ms sleep give the 5 s limit, plus the time spent idling.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Long-presses the view and taps the context menu's entry with the title. */
    static void chooseFromContextMenu(View view, int title) {
        assertTrue(view.performLongClick());
        // The long press is expected to show its entries as the latest AlertDialog.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String wanted = view.getContext().getString(title);
        for (int i = 0; i < items.getCount(); i++) {
            if (wanted.equals(items.getItemAtPosition(i).toString())) {
                items.performItemClick(null, i, 0);
                // Runs work that the chosen entry posts before the caller checks its effects.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no " + wanted + " in the context menu");
    }

    /** The intent inside the chooser that the activity started last. */
    static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real intent under EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static void assertSharesPhoto(Activity activity, int photo) {
        Intent send = chosen(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The photo index counts from 0 and the file names from 1, so index 2 is photo_3.jpg.
        assertEquals(Uri.parse(ASSET_URI + "photo_" + (photo + 1) + ".jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static File wallpaperFile(String name) {
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "BatumiWallpaper"), name);
    }

    /** Checks that the export holds the photo and that a "set as" chooser offers its media URI. */
    static void assertOffersWallpaper(Activity activity, String exportName) {
        // An empty or missing file has length 0, so this also checks that the export was written.
        assertTrue(wallpaperFile(exportName).length() > 0);
        Intent attach = chosen(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The "media" authority means the export was offered as a media store URI, not as a file
        // URI.
        assertEquals("media", attach.getData().getAuthority());
    }

    static void assertColour(int expected, int pixel) {
        for (int shift = 0; shift < 24; shift += 8) {
            // Checks blue, green and red in turn; each must differ by less than 8, so 0x1E against
            // 0x24 passes and alpha is ignored.
            assertTrue(Math.abs(((expected >> shift) & 0xFF) - ((pixel >> shift) & 0xFF)) < 8);
        }
    }
}
