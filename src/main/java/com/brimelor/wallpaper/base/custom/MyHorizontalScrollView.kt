/*
 * A HorizontalScrollView that asks its parent not to intercept each touch dispatched to it, so
 * ancestor containers do not take over its swipes.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class MyHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {

  /**
   * 使滑动节点有效
   */
  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    parent.requestDisallowInterceptTouchEvent(true) // 拦截上级 View 对 Touch 事件的控制
    return super.dispatchTouchEvent(ev)
  }
}
