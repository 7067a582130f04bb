/*
 * Horizontal scroll view that, on each touch event it dispatches, asks its parent chain not to
 * intercept, so it keeps gestures nested scrolling containers would otherwise take.
 */
package com.brimelor.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class MyHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

 override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Keep ancestors from intercepting this view's touch events
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
}
