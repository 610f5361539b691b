/*
 * Sets each cell's offsets from its column, so every column loses the same width while the gaps
 * between columns stay equal.
 */
package com.garrilix.common.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Gaps of [hSpacing] between the columns and [vSpacing] between the rows of a [spanCount]-column grid; with [includeEdge] also around it. */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val hSpacing: Int,
    private val vSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Uses the grid layout's span index when there is one; otherwise the column comes from
        // position.
        val column = (view.layoutParams as? GridLayoutManager.LayoutParams)?.spanIndex ?: (position % spanCount)
        val firstRow = position < spanCount
        if (includeEdge) {
            // With 3 columns and hSpacing 30, left/right are 30/10, 20/20 and 10/30. Each cell
            // loses 40, and neighbouring offsets sum to 30.
            outRect.left = hSpacing - column * hSpacing / spanCount
            outRect.right = (column + 1) * hSpacing / spanCount
            if (firstRow) outRect.top = vSpacing
            outRect.bottom = vSpacing
        } else {
            // With the same numbers and no edges, left/right are 0/20, 10/10 and 20/0, so each
            // cell loses 20.
            outRect.left = column * hSpacing / spanCount
            outRect.right = hSpacing - (column + 1) * hSpacing / spanCount
            if (!firstRow) outRect.top = vSpacing
        }
    }
}
