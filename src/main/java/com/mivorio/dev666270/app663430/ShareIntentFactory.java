package com.mivorio.dev666270.app663430;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

/**
 * Builds the app's share intents, and tells whether this device lets the app set the wallpaper.
 */
public class ShareIntentFactory {

    /** A chooser that shares the app itself. */
    public static Intent createShareIntent(Activity activity) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The text is a market link built from this app's package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "market://details?id=" + activity.getPackageName());
        // A chooser, so the user picks the sending app each time.
        return Intent.createChooser(sendIntent, activity.getString(R.string.share_using));
    }

    /** True when the device has no wallpaper or a policy keeps the app from setting it. */
    public static boolean isWallpaperDisabled() {
        // isSetWallpaperAllowed arrived with API 24 (N). Older devices count as allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
        // Either check failing is enough to disable wallpaper.
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }
}
