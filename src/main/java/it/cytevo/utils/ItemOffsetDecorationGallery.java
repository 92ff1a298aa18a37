/*
 * Adds spacing around RecyclerView items: with only a spacing it puts that space under each item,
 * as for a list; with a span count it splits the spacing between grid columns so gaps stay equal.
 */
package it.cytevo.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecorationGallery extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private boolean mIsGridLayout;

    public ItemOffsetDecorationGallery(int spacing) {

        this.spanCount = 0;
        includeEdge = true;

        this.spacing = spacing;
        mIsGridLayout = false;
    }

    public ItemOffsetDecorationGallery(int spacing, int spanCount, boolean includeEdge) {

        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;

        mIsGridLayout = true;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        // An item being removed has no adapter position, so it gets no offsets.
        if (position == RecyclerView.NO_POSITION) return;

        if(!mIsGridLayout) {

            //item bottom
            outRect.bottom = spacing;
            return;
        }

        // Assumes each item spans one column and columns fill in order; spanCount must be above
        // zero.
        int column = position % spanCount;

        // Example, spacing 30 and 3 columns: left/right are 30/10, 20/20 and 10/30, so edges get
        // 30, inner gaps 30, and each column 40 in all.
        if (includeEdge) {
            //left and right
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount)
            {
                //top edge
                outRect.top = spacing;
            }
            //item bottom
            outRect.bottom = spacing;
        }
        else {
            //left and right
            outRect.left = column * spacing / spanCount;
            // Same example without edges: 0/20, 10/10 and 20/0, so gaps are 30 and outer edges 0;
            // top spacing starts at the second row.
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount)
            {
                //item top
                outRect.top = spacing;
            }
        }

    }
}
