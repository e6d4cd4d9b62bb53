/*
 * Replaces the grid's measuring with a pass that adds up the height of every row. A RecyclerView
 * placed in a scrolling parent is then sized to show all its items at once. Auto-measure is turned
 * off so that this onMeasure is the one used.
 */
package com.syretia.syretia_rieter.mycentre;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical grid that measures all of its rows, so the list shows whole inside a scrolling page.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Returning false makes RecyclerView call the onMeasure below instead of running its own
        // auto-measure pass.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        // For example, a width of 1080 with padding 20 on each side and 3 spans gives (1080-40)/3
        // = 346 px per cell, and integer division drops any remainder.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / getSpanCount();
        int height = getPaddingTop() + getPaddingBottom();
        // each row is as high as its first cell
        for (int i = 0; i < state.getItemCount(); i += getSpanCount()) {
            // With 7 items and 3 spans, the loop visits positions 0, 3 and 6 and adds three rows.
            // Only the first cell of each row is measured, so a taller cell later in the row is
            // cut off.
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The width is exact: the cell width less the horizontal margins. The height comes
            // from the item's layout height against an unspecified spec, so wrap_content takes its
            // natural height.
            child.measure(View.MeasureSpec.makeMeasureSpec(cellWidth - p.leftMargin - p.rightMargin, View.MeasureSpec.EXACTLY),
                    ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, p.height));
            height += child.getMeasuredHeight() + p.topMargin + p.bottomMargin;
            // Each view taken for measuring goes back to the recycler, so layout can reuse it.
            recycler.recycleView(child);
        }
        setMeasuredDimension(width, height);
    }
}
