/*
 * Stand-in for the ad network's manager: the ad network is not rebuilt, so no ad loads and the ad
 * layouts stay empty.
 */
package com.mivorio.dev666270.app663430;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager {
    public static void initialize() {
    }

    public static void showContentAd(Activity activity, LinearLayout adLayout) {
    }

    public static void onDashboardCreated() {
    }

    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }
}
