package com.mivorio.dev684329.app720609;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * An extension of {@link GridLayoutManager} that uses the specified number of columns
 * as its minimum grid size, but on large screens allows a greater number of spans if
 * screen space permits. The number is chosen based on the one that produces column
 * widths closest to the ideal value for the device.
 *
 * The span count specified in the constructor will be the starting point in the
 * optimisation.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Weak so that holding this manager never keeps a detached RecyclerView reachable; empty until
     * attached.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<RecyclerView>(null);
    /**
     * Mirrors the last value passed to setSpanCount, so each recomputation starts from the
     * previously applied count, not the constructor value.
     */
    protected int spanCount;

    public ColumnGridLayoutManager(final Context context, final int spanCount) {
        super(context, spanCount);
    }

    protected final int computeSpanCount(final int defaultSpanCount) {
        final RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView != null) {
            // Width not known yet; defer until the next layout pass
            if (recyclerView.getWidth() == 0) {
                // Width is 0 before the first layout. The listener removes itself after one pass,
                // so a new one is registered each time this runs with zero width.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(recyclerView));
            } else {
                final Context context = recyclerView.getContext();
                if (ScreenUtils.isLargeScreen(context)) {
                    final int recyclerViewWidth = recyclerView.getWidth();
                    final int max = 10;
                    // For example, a 1200px screen with 3 spans gives an ideal of 400px. A default
                    // of 0 would divide by zero.
                    final int idealColumnWidth = ScreenUtils.getScreenWidth(context)/defaultSpanCount;

                    int optimalSpanCount = defaultSpanCount;
                    int optimalWidthDiff = Integer.MAX_VALUE;
                    int lastWidthDiff = Integer.MAX_VALUE;
                    // Step one at a time up to max spans per row until optimal has found. Favour the lower span
                    // count in the event of  a tie.
                    for (int i = 0; i < max - 1; i++) {
                        // Integer division truncates, so differences are whole pixels.
                        final int widthDiff = Math.abs((recyclerViewWidth/(defaultSpanCount + i)) - idealColumnWidth);
                        if (widthDiff < optimalWidthDiff) {
                            optimalWidthDiff = widthDiff;
                            optimalSpanCount = defaultSpanCount + i;
                        } else if (widthDiff > lastWidthDiff) {
                            // Getting further from ideal; stop attempting col/row counts
                            break;
                        }
                        lastWidthDiff = widthDiff;
                    }

                    return optimalSpanCount;
                }
            }
        }

        return defaultSpanCount;
    }

    @Override
    public void onAttachedToWindow(final RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);

        this.recyclerViewRef = new WeakReference<RecyclerView>(recyclerView);

        setSpanCount(computeSpanCount(this.spanCount));
    }

    @Override
    public void onDetachedFromWindow(final RecyclerView recyclerView, final RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        // With the reference cleared, computeSpanCount returns its argument unchanged until the
        // next attach.
        this.recyclerViewRef = new WeakReference<RecyclerView>(null);
    }


    @Override
    public void setSpanCount(final int spanCount) {
        super.setSpanCount(spanCount);

        this.spanCount = spanCount;
    }

    @SuppressWarnings("deprecation")
    protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // Removed before recomputing so the layout triggered by setSpanCount does not call
            // this again. Below API 16 only the deprecated remove method exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(computeSpanCount(spanCount));
        }
    }
}
