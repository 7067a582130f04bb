/*
 * Makes the image view draggable: a down event saves the offset between its position and the raw
 * touch point, and each move puts it at the touch point plus that offset; views found by id are
 * also cached.
 */
package com.dalritro.pipi.wallpaper.functions.mix_video_img.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import java.util.LinkedHashMap

class TouchImageView : AppCompatImageView {
    private var offsetX = 0f
    private var offsetY = 0f
    private val viewsById: MutableMap<Int, View?> = LinkedHashMap()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(
        context,
        attrs
    )

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val rX = event?.rawX ?: 0f
        val rY = event?.rawY ?: 0f
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录初始偏移量
                offsetX = x - rX
                offsetY = y - rY
            }
            MotionEvent.ACTION_MOVE -> {
                // 跟随手指更新位置
                x = rX + offsetX
                y = rY + offsetY
            }
        }
        // Returning true claims the gesture, so later move events keep arriving.
        return true
    }

    /**
     * 清除视图缓存
     */
    fun clearViewCache() {
        viewsById.clear()
    }

    /**
     * 查找缓存中的视图，如果不存在则查找并缓存
     */
    fun findCachedViewById(viewId: Int): View? {
        var view = viewsById[viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            if (view != null) {
                viewsById[viewId] = view
            }
        }
        return view
    }
}
