/*
 * Four int constants, 0 to 3, one per timing; the private constructor keeps the class from being
 * instantiated.
 */
package com.mivorio.dev684329.app720609;

/**
 * When InterstitialHelperBase runs the caller's action, relative to the ad.
 */
public final class InterstitialTiming {
    public static final int BEFORE_AD = 0;
    public static final int IMMEDIATELY = 1;
    public static final int ON_CLOSE = 2;
    public static final int ON_CLOSE_OR_FAIL = 3;

    private InterstitialTiming() {
    }
}
