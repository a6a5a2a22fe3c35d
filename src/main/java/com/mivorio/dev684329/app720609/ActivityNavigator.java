/*
 * Hands an activity start to NoAdInterstitialHelper.showInterstitial as a Runnable, so the intent
 * is started only when that helper runs the Runnable, never by launch itself.
 */
package com.mivorio.dev684329.app720609;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens around an interstitial ad, as the interstitial's timing says.
 */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    public static void launch(final Activity activity, final Intent intent) {
        new NoAdInterstitialHelper().showInterstitial(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
