/*
 * A process-wide singleton around an LruCache: getInstance builds it once from the application
 * context, getDrawable reads it and starts an ImageLoadTask on a miss, and that task calls put
 * when decoding ends.
 */
package com.mivorio.dev684329.app720609;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Decoded asset images shared by the screens, keyed by asset path. The least recently used are
 * dropped once they take up an eighth of the app's memory class.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> drawables;

    private ImageCache(Context context) {
        final int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // The limit is in bytes: a memory class of 64 MB gives 64 * 1024 * 1024 / 8 = 8,388,608
        // bytes.
        drawables = new LruCache<String, BitmapDrawable>(memoryClass * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                // Counted in bytes so entries are measured in the same unit as the limit.
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable for the path, or starts the task that loads it and returns null.
     */
    public BitmapDrawable getDrawable(String path, ImageLoadTask task) {
        final BitmapDrawable drawable = drawables.get(path);
        if (drawable == null) {
            // Nothing tracks running tasks, so repeated misses for one path each start their own
            // load.
            task.execute();
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        drawables.put(path, drawable);
    }
}
