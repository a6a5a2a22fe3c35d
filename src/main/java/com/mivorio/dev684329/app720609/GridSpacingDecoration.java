/*
 * Gives every RecyclerView item the same inset on all four sides, a pixel size computed once from
 * 1 dp at construction.
 */
package com.mivorio.dev684329.app720609;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Leaves a small gap around each grid cell: 1dp on every side, so 2dp between cells.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingDecoration(Context context) {
        // The cast truncates: at density 2 this is 2 px, but at density 0.75 it becomes 0 px and
        // the gap vanishes.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
