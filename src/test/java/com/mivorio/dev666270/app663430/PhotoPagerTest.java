/*
 * Robolectric tests for the photo pager screen, reached through the launcher and gallery by the
 * Screens helpers. They check which photo opens, each page's title and caption, the photo that
 * Glide loads, and how the captions menu item toggles captions and keeps that choice across
 * recreation. They also test sharing and setting a wallpaper from both the options menu and a
 * long-press context menu, and how AspectRatioImageView sizes a 3:2 photo under different measure
 * specs. The small helpers read a page's view through the pager adapter's fragment list.
 */
package com.mivorio.dev666270.app663430;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

/**
 * Native graphics mode gives decoded bitmaps real pixels, which the colour check at the photo's
 * centre reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPagerTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static View page(Gallery101828_Content pager, int position) {
        // Expects the adapter to still hold a fragment for the position and its view to exist.
        // Otherwise get() or getView() yields null.
        return pager.pagerAdapter.fragments.get(position).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static boolean captionShown(View page) {
        return page.findViewById(R.id.photo_caption).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensAtTheTappedPhotoAndShowsEachPage() throws Exception {
        final Gallery101828_Content pager = Screens.openPhoto(1);

        assertEquals(1, pager.viewPager.getCurrentItem());
        assertEquals("Seafront", text(page(pager, 1), R.id.photo_title));
        assertEquals("Waves along the seafront.", text(page(pager, 1), R.id.photo_caption));
        assertTrue(captionShown(page(pager, 1)));
        final ImageView photo = (ImageView) page(pager, 1).findViewById(R.id.photo);
        // Glide loads the photo off the main thread. idleUntil drains the main looper up to 500
        // times, 10 ms apart, until the drawable turns into a GlideBitmapDrawable.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return photo.getDrawable() instanceof GlideBitmapDrawable;
            }
        });
        Bitmap bitmap = ((GlideBitmapDrawable) photo.getDrawable()).getBitmap();
        // GlideConfiguration asks Glide for ARGB_8888 rather than its RGB_565 default.
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
        // assertColour compares only the red, green and blue bytes, each within 7, so alpha and
        // small decoding shifts are ignored.
        Screens.assertColour(Screens.PHOTO_COLOURS[1], bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));

        pager.viewPager.setCurrentItem(2);
        // Idling lets the pager create page 2 before its title is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Old Town", text(page(pager, 2), R.id.photo_title));
    }

    @Test
    public void opensAtTheFirstPhotoWithoutAPosition() {
        // Built with no intent, so the pager has no tapped position and falls back to 0.
        Gallery101828_Content pager = Robolectric.buildActivity(Gallery101828_Content.class).setup().get();

        assertEquals(0, pager.viewPager.getCurrentItem());
        assertEquals("Boulevard", text(page(pager, 0), R.id.photo_title));
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        ActivityController<Gallery101828_Content> controller =
                Robolectric.buildActivity(Gallery101828_Content.class, Screens.tapThumbnail(1)).setup();
        Gallery101828_Content pager = controller.get();

        shadowOf(pager).clickMenuItem(R.id.captions);
        // All three pages are expected to be live at once, and each must follow the toggle.
        for (int i = 0; i < 3; i++) {
            assertFalse(captionShown(page(pager, i)));
        }
        shadowOf(pager).clickMenuItem(R.id.captions);
        for (int i = 0; i < 3; i++) {
            assertTrue(captionShown(page(pager, i)));
        }

        shadowOf(pager).clickMenuItem(R.id.captions);
        // Captions are hidden before recreation, and the new activity must start with them still
        // hidden. The next click must then show them again.
        pager = controller.recreate().get();
        assertFalse(captionShown(page(pager, pager.viewPager.getCurrentItem())));
        shadowOf(pager).clickMenuItem(R.id.captions);
        assertTrue(captionShown(page(pager, pager.viewPager.getCurrentItem())));
    }

    @Test
    public void shareFromTheOptionsAndTheContextMenu() {
        Gallery101828_Content pager = Screens.openPhoto(2);

        assertTrue(shadowOf(pager).clickMenuItem(R.id.share));
        // Photo index 2 maps to photo_3.jpg under ASSET_URI, because file names count from 1.
        Screens.assertSharesPhoto(pager, 2);
        Screens.chooseFromContextMenu(page(pager, 2).findViewById(R.id.photo), R.string.photo_context_menu_share);
        Screens.assertSharesPhoto(pager, 2);
    }

    @Test
    public void setAsWallpaperFromTheOptionsAndTheContextMenu() {
        Gallery101828_Content pager = Screens.openPhoto(0);

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        assertTrue(shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper));
        // With storage denied, the click asks for permission under request code 2 instead of
        // exporting.
        assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);
        // Clears what was started so far, so Screens.chosen later reads only the chooser started
        // after the grant.
        shadowOf(pager).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The grant result is passed by hand with the same request code 2, which starts the
        // export.
        pager.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.assertOffersWallpaper(pager, "wallpaper.jpg");

        Screens.chooseFromContextMenu(page(pager, 0).findViewById(R.id.photo), R.string.photo_context_menu_wallpaper);
        // The second export is expected under wallpaper1.jpg, next to the first wallpaper.jpg.
        Screens.assertOffersWallpaper(pager, "wallpaper1.jpg");
    }

    @Test
    public void aspectRatioImageViewFitsThePhotoInThePage() {
        Gallery101828_Content pager = Screens.openPhoto(0);
        // The view is inflated from photo_page so it gets the layout's attributes. The FrameLayout
        // only supplies layout params, since the view is not attached.
        View page = LayoutInflater.from(pager).inflate(R.layout.photo_page, new FrameLayout(pager), false);
        AspectRatioImageView photo = (AspectRatioImageView) page.findViewById(R.id.photo);
        // 480 × 320 gives the 3:2 ratio used in the sums below.
        photo.setImageDrawable(new BitmapDrawable(pager.getResources(), Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));

        // Width and height set: the 3:2 photo fits inside the box.
        photo.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        // The width binds: 300 wide gives 300 × 320 / 480 = 200 high, which is within the 400
        // allowed.
        assertEquals(300, photo.getMeasuredWidth());
        assertEquals(200, photo.getMeasuredHeight());
        photo.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        // The height binds: 100 high gives 100 × 480 / 320 = 150 wide, which is under the 600
        // allowed.
        assertEquals(150, photo.getMeasuredWidth());
        assertEquals(100, photo.getMeasuredHeight());
        // Inside a vertical scroll the height is unspecified and bounds nothing.
        photo.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The 300 width gives a height of 200, just as in the first case.
        assertEquals(200, photo.getMeasuredHeight());

        // Width alone: the height follows the width, padding added back.
        AspectRatioImageView byWidth = new AspectRatioImageView(pager,
                Robolectric.buildAttributeSet().addAttribute(R.attr.aspectRatioOptions, "width").build());
        byWidth.setPadding(5, 5, 5, 5);
        byWidth.setImageDrawable(photo.getDrawable());
        byWidth.measure(View.MeasureSpec.makeMeasureSpec(310, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 310 minus 10 of padding leaves 300 for the photo, so its height is 200, and the padding
        // brings the total to 210.
        assertEquals(210, byWidth.getMeasuredHeight());

        // An ancestor id that no ancestor carries leaves the size uncapped.
        AspectRatioImageView capped = new AspectRatioImageView(pager, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectRatioOptions, "width|height")
                .addAttribute(R.attr.aspectRatioAncestor, "@id/photo_title")
                .addAttribute(R.attr.aspectRatioWidth, "0.5").build());
        capped.setImageDrawable(photo.getDrawable());
        // Attaching the view gives it real parents, which the ancestor lookup walks.
        pager.addContentView(capped, new FrameLayout.LayoutParams(300, 400));
        capped.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        // With no match, the 0.5 factor is not applied, so the width stays the full 300 instead of
        // 150.
        assertEquals(300, capped.getMeasuredWidth());
    }
}
