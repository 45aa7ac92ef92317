/*
 * Item decoration that gives every cell of a RecyclerView the same padding on all four sides,
 * converted once from dp to pixels in the constructor.
 */
package com.priravel.Car.BestLamborghiniVenenoWallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the cells of a grid: each cell gets half the spacing on every side, so neighbouring
 * cells stand the whole spacing apart.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    /**
     * @param spacingDp The spacing between cells, in dp.
     */
    public GridSpacingDecoration(Context context, float spacingDp) {
        // Example: 8 dp at density 2.0 is 16 px, halved to 8 px per side; 3 dp at density 1.0 is
        // 1.5, which Math.round takes to 2.
        halfSpacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The offset ignores the cell's position, so cells on the grid's outer edge also get half
        // the spacing on that side.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
