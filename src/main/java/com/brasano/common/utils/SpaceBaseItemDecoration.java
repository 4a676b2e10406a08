/*
 * Gives RecyclerView grid and staggered-grid items horizontal and bottom spacing based on each
 * item's column. getItemOffsets reads the span count from the layout manager on each call and
 * splits space between left and right according to whether the span index is the first, last or a
 * middle column. It adds a full space at the bottom; with other layout managers the offsets are
 * left unchanged.
 */
package com.brasano.common.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * RecycleView间距
 */
public class SpaceBaseItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * spanCount, the modulus divisor for span indexes, is taken from the layout manager.
     */
    private int space;

    /**
     * Overwritten from the layout manager on each getItemOffsets call.
     */
    private int spanCount;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            // With one span every index matches here, so that lone column gets half space on the
            // left and full space on the right.
            if (layoutParams.getSpanIndex() % spanCount == 0) {
                outRect.left = space / 2;
                outRect.right = space;
            } else if (layoutParams.getSpanIndex() %
                    spanCount == spanCount - 1) {
                // Only a grid of at most two spans gives its last column full left space; for
                // example, with two spans and index 1 the offsets are space on the left and space
                // / 2 on the right.
                if (spanCount <= 2) {
                    outRect.left = space;
                }
                outRect.right = space / 2;
            } else {
                outRect.left = space / 2;
                outRect.right = space / 2;
            }
            outRect.bottom = space;
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();

            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                    view.getLayoutParams();
            if (layoutParams.getSpanIndex() % spanCount == 0) {
                outRect.left = space / 2;
                outRect.right = space;
            } else if (layoutParams.getSpanIndex() %
                    spanCount == spanCount - 1) {
                outRect.left = space;
                outRect.right = space / 2;
            } else {
                outRect.left = space / 2;
                outRect.right = space / 2;
            }
            outRect.bottom = space;
        }
    }

}
