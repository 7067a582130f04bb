package com.drake.brv

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

/**
 * Stand-in (Drake BRV, JitPack only): a spacing divider between list items; called members only.
 */
class DefaultDecoration : RecyclerView.ItemDecoration() {
    var orientation: DividerOrientation = DividerOrientation.HORIZONTAL
    var includeVisible: Boolean = false
    private var size = 1

    /** Divider size in pixels. */
    fun setDivider(width: Int) {
        size = width
    }

    /**
     * Only the space is reserved here and nothing is drawn in it, while BRV's decoration paints
     * its divider color or drawable there.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val span = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val firstRow = position < span
        val lastRow = position >= count - (count - 1) % span - 1
        val firstColumn = position % span == 0
        val lastColumn = position % span == span - 1
        when (orientation) {
            DividerOrientation.HORIZONTAL -> {
                if (!lastRow || includeVisible) outRect.bottom = size
                if (firstRow && includeVisible) outRect.top = size
            }
            DividerOrientation.VERTICAL -> {
                if (!lastColumn || includeVisible) outRect.right = size
                if (firstColumn && includeVisible) outRect.left = size
            }
            DividerOrientation.GRID -> {
                if (!lastRow || includeVisible) outRect.bottom = size
                if (!lastColumn || includeVisible) outRect.right = size
            }
        }
    }
}
