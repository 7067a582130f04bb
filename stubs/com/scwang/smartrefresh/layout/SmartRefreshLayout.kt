// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, JitPack only; the 2.x on Maven Central
// is built on the old support library): pull-to-refresh on AndroidX SwipeRefreshLayout with the members the app calls.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

open class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    /** SwipeRefreshLayout draws its own spinner; the header is only kept. */
    private var header: View? = null

    fun setRefreshHeader(header: View): SmartRefreshLayout = apply { this.header = header }

    fun finishRefresh(): SmartRefreshLayout = apply { isRefreshing = false }
}
