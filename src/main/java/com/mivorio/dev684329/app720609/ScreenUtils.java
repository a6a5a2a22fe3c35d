/*
 * Reads the screen size class and the width in pixels from the context's current resources.
 */
package com.mivorio.dev684329.app720609;

import android.content.Context;
import android.content.res.Configuration;

final class ScreenUtils {
    private ScreenUtils() {
    }

    /** True for large and extra-large screens. */
    static boolean isLargeScreen(Context context) {
        final int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The masked size values rise with size, so the >= check accepts both large and xlarge.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The screen width in pixels. */
    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
