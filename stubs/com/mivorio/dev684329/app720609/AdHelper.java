/*
 * Stand-in for the app's ad service, which is not part of this project: it serves no ad, so the
 * ad layouts stay empty and the screens run as they would without a network.
 */
package com.mivorio.dev684329.app720609;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdHelper {
    private AdHelper() {
    }

    /** Serves no ad: the layout is left empty. */
    public static void showAd(Activity activity, LinearLayout adLayout) {
    }

    /** Serves no ad: the layout is left empty. */
    public static void showAd(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
    }

    /** Called when an interstitial is done with; there is nothing to resume here. */
    public static void onInterstitialFinished() {
    }
}
