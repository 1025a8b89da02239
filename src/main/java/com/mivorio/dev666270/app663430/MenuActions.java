package com.mivorio.dev666270.app663430;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that menus and lists open.
 */
public class MenuActions {
    public static void launch(Activity activity, Intent intent) {
        // A class that no activity matches makes startActivity throw ActivityNotFoundException.
        activity.startActivity(intent);
    }
}
