package com.mivorio.dev666270.app663430;

import android.app.Activity;
import android.widget.Toast;

/**
 * What the wallpaper action may do besides the "set as" chooser.
 */
public class WallpaperHelper {

    /** Intent.createChooser is there on every platform version the app runs on. */
    public static boolean isChooserSupported() {
        // A constant, so the chooser path is always taken.
        return true;
    }

    /**
     * The screens set the wallpaper themselves when no app takes the chooser, so no other handler
     * is used.
     */
    public static boolean hasMissingChooserHandler() {
        return false;
    }

    /** Tells the user that the wallpaper could not be set. */
    public static void handleMissingChooser(Activity activity) {
        // LENGTH_LONG. The message is a string resource, so it follows the device language.
        Toast.makeText(activity, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
    }
}
