/*
 * A grid spacing decoration that takes each cell's left and right insets from its column, so every
 * column gets the same total inset.
 */
package ugo.uclite.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even margins between the cells of a grid with the given number of columns; with includeEdge
 * the outer edges get the margin too.
 */
public class RecyclerViewMargin extends RecyclerView.ItemDecoration {

    private final int margin;
    private final int columns;
    private final boolean includeEdge;

    public RecyclerViewMargin(int margin, int columns, boolean includeEdge) {
        this.margin = margin;
        this.columns = columns;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % columns;
        if (includeEdge) {
            // With margin 12 and 3 columns, left/right are 12/4, 8/8 and 4/12, so each gap between
            // cells adds up to 12.
            outRect.left = margin - column * margin / columns;
            outRect.right = (column + 1) * margin / columns;
            // Only the first row gets a top margin here, and every row gets a bottom margin.
            if (position < columns) outRect.top = margin;
            outRect.bottom = margin;
        } else {
            // Without edges, the same numbers give 0/8, 4/4 and 8/0, which leaves the outer sides
            // bare.
            outRect.left = column * margin / columns;
            outRect.right = margin - (column + 1) * margin / columns;
            if (position >= columns) outRect.top = margin;
        }
    }
}
