package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Stand-in (Drake BRV, JitPack only; its SmartRefreshLayout base needs the old support library):
 * loads a list page by page into the BindingAdapter of its RecyclerView. [onRefresh] loads page
 * [index]; [autoRefresh] starts again at the first page; scrolling to the end loads the next page
 * while [addData] reported more.
 */
open class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var index = startIndex
    var loading = false
        private set
    private var hasMore = true
    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null

    /**
     * Loading more happens only when a scroll reaches the end; there is no pull-to-refresh gesture
     * or refresh header, unlike BRV's layout.
     */
    private val loadMoreListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (!loading && hasMore && !recyclerView.canScrollVertically(1)) load()
        }
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit) = apply { onRefresh = block }

    /** Starts again at the first page. */
    fun autoRefresh() {
        index = startIndex
        hasMore = true
        load()
    }

    /** Shows the loading state and loads the first page. */
    fun showLoading() = autoRefresh()

    private fun load() {
        recyclerView()?.run { removeOnScrollListener(loadMoreListener); addOnScrollListener(loadMoreListener) }
        loading = true
        onRefresh?.invoke(this)
    }

    private fun recyclerView(): RecyclerView? =
        (0 until childCount).map { getChildAt(it) }.filterIsInstance<RecyclerView>().firstOrNull()

    /** Adds a loaded page (replacing the list on the first page) and ends the loading. */
    fun addData(data: List<Any?>?, hasMore: BindingAdapter.() -> Boolean = { true }) {
        val adapter = recyclerView()?.adapter as? BindingAdapter
        if (adapter != null) {
            adapter.models = if (index == startIndex) data.orEmpty() else adapter.models.orEmpty() + data.orEmpty()
        }
        index++
        finish(true, adapter?.hasMore() ?: false)
    }

    fun finish(success: Boolean = true, hasMore: Boolean = true) {
        loading = false
        this.hasMore = success && hasMore
    }

    companion object {
        var startIndex = 1
    }
}
