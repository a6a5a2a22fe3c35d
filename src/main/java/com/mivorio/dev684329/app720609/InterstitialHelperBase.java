/*
 * Base class for interstitial ads. It runs a caller's follow-up action before, instead of, or
 * after an ad according to getAdState's InterstitialTiming, and always reports the end of the ad
 * flow to AdHelper. Subclasses supply the ad state and availability and call onAdClosed or
 * onAdFailed. The pending action runs at most once per showInterstitial call.
 */
package com.mivorio.dev684329.app720609;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    boolean enabled = true;
    private Runnable pendingAction;

    /**
     * Clears the action after running it, so if several callbacks reach this point, the action
     * still runs only once.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract boolean canShowFor(Activity activity);

    static AudioItem currentAudio;
    static boolean audioWasPlaying;


    protected abstract int getAdState();

    protected abstract boolean isLoaded();

    protected abstract boolean isAdAvailable();

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only when the intent's action matches and the state extra names Paused; it
            // then moves the intent's parcelable extra into currentAudio and clears
            // audioWasPlaying.
            if ((intent != null) && ("".equals(intent.getAction()))) {
                String key = "";
                String strVal = intent.getStringExtra(key);
                switch (AudioPlayerService.State.valueOf(strVal)) {
                    case Paused:
                        if (audioWasPlaying) {
                            currentAudio = intent.getParcelableExtra("");
                            audioWasPlaying = false;
                        }
                    default:
                        break;
                }
            }
        }
    }

    static Context appContext;

    static AudioServiceReceiver audioReceiver;

    /**
     * Stores the action, then runs it at once for BEFORE_AD timing, when no ad is available or for
     * IMMEDIATELY timing. Otherwise it waits for onAdClosed or onAdFailed. Returns whether an ad
     * was available.
     */
    public final boolean showInterstitial(Runnable afterAdAction) {
        this.pendingAction = afterAdAction;
        if (getAdState() == InterstitialTiming.BEFORE_AD) {
            runPendingAction();
            AdHelper.onInterstitialFinished();
        }
        boolean result = isAdAvailable();
        if ((!result) || (getAdState() == InterstitialTiming.IMMEDIATELY)) {
            runPendingAction();
            AdHelper.onInterstitialFinished();
        }
        return result;
    }

    protected abstract void requestAd();

    protected final void onAdClosed() {
        // The action runs on close only for the two ON_CLOSE timings, but AdHelper is told the
        // interstitial finished in every case.
        if ((getAdState() == InterstitialTiming.ON_CLOSE) || (getAdState() == InterstitialTiming.ON_CLOSE_OR_FAIL)) {
            runPendingAction();
        }
        AdHelper.onInterstitialFinished();
    }

    protected final void onAdFailed() {
        // A failed ad runs the pending action only for ON_CLOSE_OR_FAIL timing.
        if (getAdState() == InterstitialTiming.ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdHelper.onInterstitialFinished();
    }

    protected void onAdDismissed() {
    }
}
