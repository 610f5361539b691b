package com.garrilix.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** [spacing] px between the rows of a vertical list, [edge] px on its sides; with [includeEdge] also above the first and below the last row. */
class LinearSpacingItemDecoration(private val spacing: Int, private val edge: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = position == state.itemCount - 1
        outRect.set(edge, if (position == 0 && !includeEdge) 0 else if (position == 0) spacing else 0, edge, if (!last || includeEdge) spacing else 0)
    }
}
