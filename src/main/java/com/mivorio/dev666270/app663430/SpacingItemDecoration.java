/*
 * Gives every grid item an equal 1 dp margin on all four sides, so neighbouring items sit 2 dp
 * apart.
 */
package com.mivorio.dev666270.app663430;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces the grid's items by one density-independent pixel on each side.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(Context context) {
        // Converted once to pixels: density 2 gives 2 px, and the int cast truncates, so density
        // 0.75 gives 0.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
