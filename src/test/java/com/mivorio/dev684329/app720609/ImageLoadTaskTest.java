/*
 * Runs ImageLoadTask twice on one thumbnail path, first into a view whose tag names another photo
 * and then into a view whose tag is that path. The first view must keep its tag and stay empty,
 * while ImageCache must still return a drawable for the path. The second view must get the
 * drawable and have its tag cleared to null. So the task compares the view's tag with its path
 * before touching the view, and the cache is filled either way.
 */
package com.mivorio.dev684329.app720609;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadTaskTest {
    private static final String PATH = "Gallery118901/gallery_720609_684329_118901/thumb_2.jpg";

    @Test
    public void aViewThatMovedOnToAnotherPhotoIsLeftAloneButTheDecodeIsCached() {
        // Runs each task's background work inline on the calling thread, so only the main looper
        // has to be idled to deliver the result to the view.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        final Application app = RuntimeEnvironment.getApplication();
        final ImageView recycled = new ImageView(app);
        recycled.setTag("another photo");
        new ImageLoadTask(recycled, PATH).execute();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(recycled.getDrawable());
        assertEquals("another photo", recycled.getTag());
        // A non-null drawable here, while the recycled view stayed untouched, shows the decoded
        // image was still kept under PATH.
        assertNotNull(ImageCache.getInstance(app).getDrawable(PATH, new ImageLoadTask(recycled, PATH)));

        final ImageView waiting = new ImageView(app);
        waiting.setTag(PATH);
        new ImageLoadTask(waiting, PATH).execute();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(waiting.getDrawable());
        assertNull(waiting.getTag());
    }
}
