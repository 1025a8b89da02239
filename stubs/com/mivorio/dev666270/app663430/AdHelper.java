/*
 * Stand-in for the ad network's setup helper: no ad loads and the ad layout stays empty.
 */
package com.mivorio.dev666270.app663430;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdHelper {
    public static void setupAd(Activity activity, LinearLayout adLayout, AdSettings.AdPlacement placement) {
    }
}
