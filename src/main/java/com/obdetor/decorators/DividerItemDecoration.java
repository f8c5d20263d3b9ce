/*
 * Draws the divider drawable over the list after the rows: one under each visible child but the
 * last, plus an optional one above the first and below the last visible child. Each line is the
 * drawable's intrinsic height tall and spans the list's width inside its padding.
 */
package com.obdetor.decorators;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider between the rows; showFirst adds one above the first row and showLast one
 * under the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final boolean mShowFirstDivider;
    private final boolean mShowLastDivider;

    public DividerItemDecoration(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        mDivider = divider;
        mShowFirstDivider = showFirstDivider;
        mShowLastDivider = showLastDivider;
    }

    /**
     * Painted after the children, and no item offsets are reserved, so each divider lies over the
     * edge pixels of its rows.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // i == 0 is the first visible child, not necessarily the adapter's first item, so with
            // showFirst on the line is drawn above whichever row is at the top.
            if (i == 0 && mShowFirstDivider) {
                int bottom = child.getTop();
                mDivider.setBounds(left, bottom - mDivider.getIntrinsicHeight(), right, bottom);
                mDivider.draw(c);
            }
            // For 3 visible children with showLast off, lines go under children 0 and 1, two in
            // all; with it on, a third goes under child 2.
            if (i < childCount - 1 || mShowLastDivider) {
                int top = child.getBottom();
                mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
                mDivider.draw(c);
            }
        }
    }
}
