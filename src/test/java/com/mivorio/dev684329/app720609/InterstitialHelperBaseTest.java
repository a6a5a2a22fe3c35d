/*
 * Tests when InterstitialHelperBase runs the action given to showInterstitial. Its anonymous
 * subclasses report only a timing constant and whether an ad exists. Every test counts calls of
 * one action through the runs field, which starts at zero in each test because JUnit makes a new
 * instance per test method. showInterstitial's result tells whether an ad was used, and onAdClosed
 * and onAdFailed are then called by hand to release the deferred timings.
 */
package com.mivorio.dev684329.app720609;

import android.app.Activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InterstitialHelperBaseTest {
    private int runs;
    private final Runnable action = () -> runs++;

    /** An interstitial with or without an ad, and the given timing. */
    private static InterstitialHelperBase interstitial(final int timing, final boolean hasAd) {
        // hasAd drives canShowFor, isLoaded and isAdAvailable together, so the base never sees a
        // half-ready ad, and requestAd is empty, so no load ever starts.
        return new InterstitialHelperBase() {
            @Override
            protected boolean canShowFor(Activity activity) {
                return hasAd;
            }

            @Override
            protected int getAdState() {
                return timing;
            }

            @Override
            protected boolean isLoaded() {
                return hasAd;
            }

            @Override
            protected boolean isAdAvailable() {
                return hasAd;
            }

            @Override
            protected void requestAd() {
            }
        };
    }

    @Test
    public void theNoAdStandInRunsTheActionAtOnce() {
        // The no-ad helper answers false from every readiness hook, so the base must run the
        // action right away and report false.
        assertFalse(new NoAdInterstitialHelper().showInterstitial(action));
        assertEquals(1, runs);
    }

    @Test
    public void withoutAnAdTheActionRunsOnceAtOnceWhateverTheTiming() {
        final int[] timings = {InterstitialTiming.BEFORE_AD, InterstitialTiming.IMMEDIATELY,
                InterstitialTiming.ON_CLOSE, InterstitialTiming.ON_CLOSE_OR_FAIL};
        for (int timing : timings) {
            final InterstitialHelperBase helper = interstitial(timing, false);
            assertFalse(helper.showInterstitial(action));
            // A close after a no-ad run must not run the action again: four timings give exactly
            // four runs.
            helper.onAdClosed();
        }
        assertEquals(timings.length, runs);
    }

    @Test
    public void beforeTheAdAndImmediatelyRunAtOnceAndOnlyOnce() {
        for (int timing : new int[]{InterstitialTiming.BEFORE_AD, InterstitialTiming.IMMEDIATELY}) {
            final InterstitialHelperBase helper = interstitial(timing, true);
            assertTrue(helper.showInterstitial(action));
            // Two timings and two runs in all show the close that follows did not run the action a
            // second time.
            helper.onAdClosed();
        }
        assertEquals(2, runs);
    }

    @Test
    public void onCloseWaitsForTheAdToCloseAndIgnoresAFailure() {
        final InterstitialHelperBase helper = interstitial(InterstitialTiming.ON_CLOSE, true);
        helper.showInterstitial(action);
        // Under ON_CLOSE a failure is ignored, so nothing has run yet.
        helper.onAdFailed();
        assertEquals(0, runs);
        helper.onAdClosed();
        // The second close adds no run: the action is used up after its first call.
        helper.onAdClosed();
        assertEquals(1, runs);
    }

    @Test
    public void onCloseOrFailRunsWhenTheAdFails() {
        final InterstitialHelperBase helper = interstitial(InterstitialTiming.ON_CLOSE_OR_FAIL, true);
        helper.showInterstitial(action);
        assertEquals(0, runs);
        // ON_CLOSE_OR_FAIL lets a failure release the waiting action, with no close needed.
        helper.onAdFailed();
        assertEquals(1, runs);
    }
}
