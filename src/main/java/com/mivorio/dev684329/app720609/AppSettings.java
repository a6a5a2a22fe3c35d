/*
 * Reads the manifest theme's resource id from the application info and resolves colorPrimary
 * against that style.
 */
package com.mivorio.dev684329.app720609;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * The app's theme, as the manifest sets it.
 */
final class AppSettings {
    private AppSettings() {
    }

    static int getStyleId(Context context) {
        return context.getApplicationInfo().theme;
    }

    /** The theme's colorPrimary. */
    static int getThemeColor(Context context) {
        final TypedArray attributes = context.obtainStyledAttributes(getStyleId(context), new int[]{R.attr.colorPrimary});
        try {
            // Index 0 is the single attribute requested; 0 comes back when the style does not
            // define it.
            return attributes.getColor(0, 0);
        } finally {
            attributes.recycle();
        }
    }
}
