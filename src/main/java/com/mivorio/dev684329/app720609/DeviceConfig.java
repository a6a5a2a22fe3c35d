/*
 * Static checks about the device and build, plus store link helpers. isWallpaperDisabled and
 * isCustomMarket reach the system through MivorioApplication.getInstance, so they need the
 * application's onCreate to have run, while getCustomMarketUrl and openMarketLink take a context.
 * openMarketLink tries two URIs in turn and ends with a toast.
 */
package com.mivorio.dev684329.app720609;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

/**
 * What this device and build support: wallpapers, and which app store to link to.
 */
final class DeviceConfig {
    private static final String PLAY_DETAILS = "details?id=";

    private DeviceConfig() {
    }

    /** True when this device has no wallpaper to set. */
    static boolean isWallpaperDisabled() {
        // Below API 23 the support check is not made, so those devices count as able to take a
        // wallpaper.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !WallpaperManager.getInstance(MivorioApplication.getInstance()).isWallpaperSupported();
    }

    /** True on Amazon devices, whose store is the Amazon Appstore. */
    static boolean isAmazonMarket() {
        // Compared ignoring case, so "amazon" and "AMAZON" match too.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Turns a Google Play "details?id=X" sublink into Amazon's "android?p=X"; "" for any other. */
    static String toAmazonAppId(String sublink) {
        // Example: "details?id=com.example.app" keeps what follows the 11-character prefix, giving
        // "android?p=com.example.app".
        return sublink.startsWith(PLAY_DETAILS) ? "android?p=" + sublink.substring(PLAY_DETAILS.length()) : "";
    }

    /** True when this build names a custom market (custom_market_url is not empty). */
    static boolean isCustomMarket() {
        return getCustomMarketUrl(MivorioApplication.getInstance(), "").length() > 0;
    }

    /** The custom market URL followed by the sublink, or "" when no custom market is set. */
    static String getCustomMarketUrl(Context context, String sublink) {
        final String url = context.getString(R.string.custom_market_url);
        // An empty resource string turns every sublink into "", which isCustomMarket reads as no
        // custom market.
        return url.length() > 0 ? url + sublink : "";
    }

    /** Opens uri, else fallbackUri, else tells the user that no store could be opened. */
    static void openMarketLink(Context context, String uri, String fallbackUri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            try {
                // Reached only when no activity handles the first URI.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUri)));
            } catch (ActivityNotFoundException fallbackError) {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
