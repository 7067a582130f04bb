/*
 * A FrameLayout that, before dispatching each touch event, asks its ancestors not to intercept
 * touches, so a scrolling parent cannot take gestures that begin inside it.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class SuperFrameLayout  @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null) : FrameLayout(context,attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Runs on every event, ACTION_DOWN included, so the request is made again for each new
        // gesture.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

}
