package com.mivorio.dev666270.app663430;

import android.app.Activity;
import android.view.MenuItem;

/**
 * Lookups and menu handling shared by the app's screens.
 */
public class ActivityHelper {

    /** The product that free screens name. */
    private static final String FREE_PRODUCT = "none";

    /**
     * The activity's index among the package-relative class names of the app's screens, or -1.
     */
    public static int findActivityIndex(Activity activity) {
        // The same array that getActivityClasses reads, so the index returned is a position in it.
        String[] classes = activity.getResources().getStringArray(R.array.activity_000_classes);
        String name = activity.getClass().getName();
        String pkg = activity.getPackageName() + ".";
        for (int i = 0; i < classes.length; i++) {
            // Entries are package-relative. When an entry repeats, the first match wins.
            if (name.equals(pkg + classes[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Handles the items that screens share, such as the up button, which closes the screen and
     * returns to the one below. Returns false for any other item.
     */
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * Whether the screen unlocked by the given product may open. The app sells no product, so only
     * free screens ("none") open.
     */
    public static boolean isActivityEnabled(Activity activity, String product) {
        // The constant comes first, so a null product gives false rather than throwing.
        return FREE_PRODUCT.equals(product);
    }
}
