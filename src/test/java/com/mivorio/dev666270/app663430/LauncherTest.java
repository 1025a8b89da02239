/*
 * Robolectric tests that start the launcher and the gallery screens the way a user does, through
 * the Screens helpers, and check what each screen shows or starts. They cover the launcher's list
 * and its share item, the up button on both gallery screens, and the purchase gate that decides
 * which screens may open. Every test builds its own activities, so no test depends on another
 * having run.
 */
package com.mivorio.dev666270.app663430;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void appStartsAndTheLauncherListsTheGallery() {
        MainDashboardActivity launcher = Screens.openLauncher();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MivorioApplication);
        assertNotNull(MivorioApplication.getAppResources());
        ListView list = (ListView) launcher.findViewById(R.id.list);
        // The launcher's list must hold exactly one entry, the gallery, whose item is the plain
        // string "Batumi".
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Batumi", list.getAdapter().getItem(0));
    }

    @Test
    public void tappingTheEntryOpensTheGallery() {
        Gallery101828 gallery = Screens.openGallery();

        assertFalse(gallery.isFinishing());
        assertEquals(0, gallery.selectedIndex);
    }

    @Test
    public void shareItemSharesTheApp() {
        MainDashboardActivity launcher = Screens.openLauncher();

        assertTrue(shadowOf(launcher).clickMenuItem(R.id.share));
        // Screens.chosen checks that a chooser was started and unwraps the intent inside it, so
        // sharing has to go through ACTION_CHOOSER.
        Intent send = Screens.chosen(launcher);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(launcher.getPackageName()));
    }

    @Test
    public void upButtonClosesEachGalleryScreen() {
        Gallery101828 gallery = Screens.openGallery();
        Gallery101828_Content pager = Screens.openPhoto(0);

        for (MivorioActivity screen : new MivorioActivity[]{gallery, pager}) {
            // The up arrow must be switched on in the action bar before a home click counts, and
            // clicking android.R.id.home must finish the screen.
            assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
            assertTrue(screen.isFinishing());
        }
    }

    /** A screen that a product other than "none" unlocks. */
    public static class PaidScreen extends MivorioActivity {
        @Override
        protected boolean checkActivityEnabled() {
            // The gate is asked about the "premium" product, which the tests never enable, so this
            // screen should close itself.
            return ActivityHelper.isActivityEnabled(this, "premium");
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initActivity();
        }
    }

    @Test
    public void purchaseGateOpensOnlyFreeScreens() {
        Gallery101828 gallery = Screens.openGallery();

        assertFalse(ActivityHelper.isActivityEnabled(gallery, "premium"));
        // check returns true when the product is not enabled, here "premium", and false for
        // "none", which gates nothing.
        assertTrue(new MivorioActivity.RedirectChecker().check(gallery, "premium"));
        assertFalse(new MivorioActivity.RedirectChecker().check(gallery, "none"));
        assertFalse(Screens.openPhoto(0).isFinishing());
        // After setup this screen is already finishing because of the "premium" check, while the
        // free photo screen above stays open.
        assertTrue(Robolectric.buildActivity(PaidScreen.class).setup().get().isFinishing());
    }
}
