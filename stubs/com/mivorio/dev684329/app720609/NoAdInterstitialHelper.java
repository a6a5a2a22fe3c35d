/*
 * Stand-in for the ad service's interstitial, which is not part of this project: it never has an
 * ad, so InterstitialHelperBase runs every action at once.
 */
package com.mivorio.dev684329.app720609;

import android.app.Activity;

public final class NoAdInterstitialHelper extends InterstitialHelperBase {
    @Override
    protected boolean canShowFor(Activity activity) {
        return false;
    }

    @Override
    protected int getAdState() {
        return InterstitialTiming.ON_CLOSE;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean isAdAvailable() {
        return false;
    }

    @Override
    protected void requestAd() {
    }
}
