/*
 * Runs as an AsyncTask: doInBackground opens and decodes the asset, and onPostExecute, on the main
 * thread, puts the result into ImageCache and hands it to the view. Callers set the view's tag to
 * the path before executing.
 */
package com.mivorio.dev684329.app720609;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset image off the main thread and caches it. The image is shown only if the view
 * still waits for this path (its tag), since a recycled view may have moved on to another one.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String path;
    private final Context context;

    public ImageLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
        // The application context is kept so the task does not hold the activity while decoding.
        this.context = imageView.getContext().getApplicationContext();
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            final Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream yields null for data it cannot decode; then nothing is cached or shown.
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null) {
            ImageCache.getInstance(context).put(path, drawable);
            if (path.equals(imageView.getTag())) {
                imageView.setImageDrawable(drawable);
                // With the tag cleared, no later result for this path matches the view and
                // replaces its image.
                imageView.setTag(null);
            }
        }
    }
}
