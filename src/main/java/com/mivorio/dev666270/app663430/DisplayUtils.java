package com.mivorio.dev666270.app663430;

import android.content.Context;

/**
 * Facts about the screen.
 */
public class DisplayUtils {

    /** Whether the screen's width in pixels is known. */
    public static boolean hasScreenWidth(Context context) {
        // Any width of 0 or below counts as unknown.
        return getScreenWidth(context) > 0;
    }

    /** The screen's width in pixels, 0 when unknown. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
