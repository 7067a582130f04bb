/*
 * HorizontalDecoration adds margins to the first and last items of a horizontal RecyclerView so
 * those items can sit at the centre. For each item, the work is posted to run after layout. There
 * it computes a spacing once (half the parent width minus half the item width), gives position 0 a
 * left margin and the last item a right margin, and zeroes all other margins. It then reassigns
 * layoutParams so the change takes effect.
 */
package com.brimelor.wallpaper.base.custom

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brimelor.wallpaper.base.constants.Tag

import unnamed.StringDecoder

class HorizontalDecoration : RecyclerView.ItemDecoration() {

  private var itemSpacing = 0

  private fun getSpacing(parent: RecyclerView, view: View): Int {
    // A positive result is cached for all later items; a result of zero or less is recalculated on
    // the next call.
    if (itemSpacing <= 0) {
      itemSpacing = calculateSpacing(parent, view)
    }
    return itemSpacing
  }

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    val position = parent.getChildAdapterPosition(view)
    Tag.logDebug("${StringDecoder.decode("")}$position${StringDecoder.decode("")}${parent.childCount}")

    // A missing LayoutParams throws here, and the cast on the next line throws if the params are
    // not RecyclerView's type.
    val lp = view.layoutParams ?: throw NullPointerException(StringDecoder.decode(""))
    val layoutParams = lp as RecyclerView.LayoutParams
    val countSize = parent.adapter!!.itemCount

    // The posted block runs later on the UI thread, after the current pass, when the widths are
    // usually set; position and countSize are captured now.
    view.post {
      itemSpacing = getSpacing(parent, view)

      // In a one-item list, position 0 matches first, so that item gets only the left margin.
      when (position) {
        0 -> {
          layoutParams.setMargins(itemSpacing, 0, 0, 0)
        }
        countSize - 1 -> {
          layoutParams.setMargins(0, 0, itemSpacing, 0)
        }
        else -> {
          layoutParams.setMargins(0, 0, 0, 0)
        }
      }

      view.layoutParams = layoutParams
      super.getItemOffsets(outRect, view, parent, state)
    }
  }


  fun calculateSpacing(recyclerView: RecyclerView, itemView: View): Int {
    val recyclerViewWidth =
      if (recyclerView.width != 0) recyclerView.width
      else recyclerView.measuredWidth
    // 获取单个item的宽度
    val itemWidth = itemView.measuredWidth
    val actualItemWidth = itemView.width

    // 计算间隔
    return (recyclerViewWidth / 2) - (actualItemWidth / 2)
  }
}
