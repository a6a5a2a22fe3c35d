/*
 * Holds the Placement enum, whose only value is CONTENT; the class itself cannot be instantiated.
 */
package com.mivorio.dev684329.app720609;

/**
 * Where in the app an ad is placed.
 */
public final class AdConfig {
    public enum Placement {
        CONTENT
    }

    private AdConfig() {
    }
}
