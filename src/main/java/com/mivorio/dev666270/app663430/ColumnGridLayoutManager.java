/*
 * Grid layout manager that adapts its column count to the RecyclerView's width. It keeps each
 * column close to the width the initial span count would give across the full screen. On attach it
 * keeps a weak reference to the RecyclerView and recalculates the span. If the view has no width
 * yet, a one-shot global layout listener repeats the calculation after layout. The stored
 * spanCount is updated through setSpanCount and is the starting count for each new calculation.
 */
package com.mivorio.dev666270.app663430;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * One-shot listener: it unregisters itself before recomputing, so each registration leads to a
     * single span update.
     */
    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(calculateSpanCount(spanCount));
        }
    }

    protected int spanCount;

    /**
     * Empty until attach, and reset on detach, so the manager holds the view only weakly.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    protected final int calculateSpanCount(final int initialSpanCount) {
        int spanCount = initialSpanCount;
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView != null) {
            // A width of 0 means layout has not happened yet; the initial count is returned for
            // now and the listener recalculates it later.
            if (recyclerView.getWidth() == 0) {
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            } else {
                Context context = recyclerView.getContext();
                if (DisplayUtils.hasScreenWidth(context)) {
                    int recyclerWidth = recyclerView.getWidth();
                    // The target column width comes from the screen width, and candidates only add
                    // columns to the initial count. E.g. screen 1080 with initial 3 gives a target
                    // of 360. On a 1600-wide view, 3 columns differ by 173, 4 by 40, and 5 by 40,
                    // which is not better. 6 columns differ by 94, which is growing, so the loop
                    // stops with 4.
                    int targetWidth = DisplayUtils.getScreenWidth(context) / initialSpanCount;
                    int bestDiff = Integer.MAX_VALUE;
                    int previousDiff = Integer.MAX_VALUE;

                    // try up to 9 column counts, stop once the difference starts growing again
                    for (int i = 0, count = 9; i < count; i++) {
                        int cols = initialSpanCount + i;
                        int columnWidth = recyclerWidth / cols;
                        int diff = Math.abs(columnWidth - targetWidth);
                        if (diff < bestDiff) {
                            spanCount = cols;
                            bestDiff = diff;
                        } else if (diff > previousDiff) {
                            break;
                        }
                        previousDiff = diff;
                    }
                }
            }
        }
        return spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        recyclerViewRef = new WeakReference<>(recyclerView);
        setSpanCount(calculateSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Recorded so the next recalculation starts from the last applied count.
        this.spanCount = spanCount;
    }
}
