/*
 * resolves asks the package manager, reached through MivorioApplication.getInstance, whether any
 * activity answers an intent, and both checks go through it; openWallpaperPicker starts the picker
 * intent directly.
 */
package com.mivorio.dev684329.app720609;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Finds the ways this device offers to set a wallpaper from another app.
 */
final class SetWallpaperHelper {
    private SetWallpaperHelper() {
    }

    /** True when an app takes images through the "Set as" (ATTACH_DATA) chooser. */
    static boolean useSetAsChooser() {
        // Only a MIME type is set, no data, so any app that takes images counts.
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /** True when the device has a wallpaper picker. */
    static boolean hasWallpaperPicker() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void openWallpaperPicker(Activity activity) {
        // startActivity throws ActivityNotFoundException when no activity resolves the intent.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        final PackageManager packageManager = MivorioApplication.getInstance().getPackageManager();
        return packageManager.resolveActivity(intent, 0) != null;
    }
}
