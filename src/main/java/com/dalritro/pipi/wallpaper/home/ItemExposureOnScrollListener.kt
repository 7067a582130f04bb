/*
 * Reports each item once when its view becomes fully visible in a RecyclerView using a
 * LinearLayoutManager. On each scroll, indexes from the first to the last visible position are
 * kept only if they are below getItemCount and fully shown, then passed to onItemChecked and, for
 * items not yet seen, to onItemExposed. The set of seen items blocks repeats until resetExposure
 * clears it, and refreshDelayed reruns the check when no scroll happens.
 */
package com.dalritro.pipi.wallpaper.home

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class ItemExposureOnScrollListener<T> : RecyclerView.OnScrollListener() {
    /**
     * Membership uses equals and hashCode of T, so T needs stable equality or the same item can be
     * reported again.
     */
    private val exposedItems = HashSet<T>()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        refreshItemExposure(recyclerView)
    }

    private fun refreshItemExposure(recyclerView: RecyclerView) {
        // Any other layout manager makes the check return at once, so nothing is ever reported.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // 取出屏幕範圍內的 item
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        (firstVisibleItem..lastVisibleItem)
            .asSequence()
            .filter { it < getItemCount() } // 過濾出合理範圍內的 index
            .filter { isItemExposed(it, recyclerView, layoutManager) } // 留下完整顯示的 index
            .forEach {
                // The flag and a non-null item must both hold before exposure fires; the index
                // alone is never reported.
                val (isExposed, exposedItem) = getItemAt(it)
                // This is called on every scroll for each fully visible index, even ones already
                // reported.
                onItemChecked(it)
                if (isExposed && exposedItem != null && !exposedItems.contains(exposedItem)) {
                    // 避免重複曝光
                    onItemExposed(it, exposedItem)
                    exposedItems.add(exposedItem)
                }
            }
    }

    abstract fun getItemCount(): Int
    abstract fun getItemAt(itemIndex: Int): Pair<Boolean, T?>
    open fun onItemChecked(itemIndex: Int) {
    }

    abstract fun onItemExposed(itemIndex: Int, item: T)

    private fun isItemExposed(
        targetItem: Int,
        recyclerView: RecyclerView,
        layoutManager: LinearLayoutManager
    ): Boolean {
        val itemView = layoutManager.findViewByPosition(targetItem) ?: return false
        val itemRect = Rect()
        // getGlobalVisibleRect returns false when no part of the view is visible on screen.
        return if (itemView.getGlobalVisibleRect(itemRect)) {
            val height = itemRect.bottom - itemRect.top
            // Only height is compared; width is not checked. For example, a 300px view with 200px
            // showing gives 200 < 300, so it is not exposed.
            height >= itemView.height
        } else {
            false
        }
    }

    fun resetExposure() {
        exposedItems.clear()
    }

    fun refreshDelayed(recyclerView: RecyclerView) {
        // Queues one check 16 ms later on the view's thread, for cases such as new data where no
        // onScrolled call arrives.
        recyclerView.postDelayed({ refreshItemExposure(recyclerView) }, 16)
    }

}
