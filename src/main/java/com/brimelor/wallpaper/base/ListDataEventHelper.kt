/*
 * Reports each list item's id once, the first time the item is fully visible on screen. bind
 * stores the host and callback and attaches the scroll listener to the host's RecyclerView. Each
 * time scrolling settles, reportVisibleItems walks the completely visible positions, asks the host
 * for each id and passes new ids to the callback. reportedIds keeps its ids across scrolls until
 * clearReportedIds empties it, and detachScrollListener removes the listener from whichever
 * RecyclerView the current host returns.
 */
package com.brimelor.wallpaper.base

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ListHost

class ListDataEventHelper {
    var host: ListHost? = null
    var callback: (EventBean) -> Unit = {}

    /**
     * Ids already passed to the callback. Each check is a linear contains, and the list only grows
     * until it is cleared.
     */
    var reportedIds = arrayListOf<String>()

    var scrollListener: RecyclerView.OnScrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Reporting happens only when scrolling stops, not on every intermediate scroll step.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems()
            }
        }
    }

    fun detachScrollListener() {
        host?.getRecyclerView()?.removeOnScrollListener(scrollListener)
    }

    fun bind(host: ListHost, callback: (EventBean) -> Unit) {
        this.host = host
        this.callback = callback
        host.getRecyclerView()?.addOnScrollListener(scrollListener)
    }

    /**
     * Reports every completely visible item whose id has not been reported yet.
     */
    fun reportVisibleItems() {
        try {
            val layoutManager = host?.getRecyclerView()?.layoutManager ?: return
            if (layoutManager is LinearLayoutManager) {
                val startPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val endPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                if (startPosition <= endPosition) {
                    // For example, a first position of 3 and a last of 5 visits positions 3, 4 and
                    // 5 in that order.
                    for (i in startPosition..endPosition) {
                        // A null id becomes an empty string, which the isEmpty check below then
                        // skips.
                        val id = host?.idAt(i) ?: ""
                        if (!reportedIds.contains(id) && !TextUtils.isEmpty(id)) {
                            reportedIds.add(id)
                            callback.invoke(EventBean(id))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // An exception from the host or the layout manager is printed, and the remaining
            // positions in this pass go unreported.
            e.printStackTrace()
        }
    }

    fun clearReportedIds() {
        reportedIds.clear()
    }

    @Keep
    data class EventBean(var beanId: String)

}
