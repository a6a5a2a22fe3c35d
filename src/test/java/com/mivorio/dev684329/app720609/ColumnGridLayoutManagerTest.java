/*
 * Builds a RecyclerView twice as wide as the screen, gives it a ColumnGridLayoutManager with two
 * spans, and reads the span count after the main looper runs layout; the screen size qualifier
 * decides whether the count changes.
 */
package com.mivorio.dev684329.app720609;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColumnGridLayoutManagerTest {

    /**
     * A grid twice as wide as the screen, laid out after its manager is attached: the choice waits
     * for the first layout, which gives the grid its width.
     */
    private static int spanCountOfADoubleWidthGrid() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final RecyclerView grid = new RecyclerView(activity);
        final ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
        grid.setLayoutManager(manager);
        // The width is twice the screen, so with an ideal column of half the screen the grid fits
        // four.
        activity.setContentView(grid, new ViewGroup.LayoutParams(2 * ScreenUtils.getScreenWidth(activity),
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Before the looper runs there is no layout yet, so the given count still holds.
        assertEquals(2, manager.getSpanCount());
        shadowOf(Looper.getMainLooper()).idle();
        return manager.getSpanCount();
    }

    @Test
    @Config(qualifiers = "large")
    public void onALargeScreenPicksTheSpanCountNearestTheIdealColumnWidth() {
        // The ideal is half the screen; four columns of a double-width grid match it.
        assertEquals(4, spanCountOfADoubleWidthGrid());
    }

    @Test
    public void onANormalScreenKeepsTheGivenSpanCount() {
        // No qualifier means a normal screen, where the count given to the constructor stays.
        assertEquals(2, spanCountOfADoubleWidthGrid());
    }
}
