package com.calrelia.app.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int bottomSpacing;

    public GridSpacingItemDecoration(int spacing, int bottomSpacing) {
        this.spacing = spacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = bottomSpacing;

        int count = parent.getAdapter().getItemCount();
        // The column count is fixed at 3, independent of the layout manager's span count.
        int currentSpanSize = 3;
        int maxLine = (count + currentSpanSize - 1) / currentSpanSize;
        int currentLine = parent.getChildLayoutPosition(view) / currentSpanSize;

        // Only the last row (the row before maxLine) gets no bottom spacing. With 9 items, maxLine is 3
        // and row 2 (positions 6–8) gets 0. With 10 items, maxLine is 4 and row 3 (position 9) gets
        // 0.
        if (currentLine == maxLine - 1) {
            outRect.bottom = 0;
        }
    }
}
