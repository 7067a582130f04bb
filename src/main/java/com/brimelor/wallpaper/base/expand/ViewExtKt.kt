/*
 * Click throttling that shares one timestamp across all views, plus a left slide-out animation
 * with an end callback.
 */
package com.brimelor.wallpaper.base.expand

import android.view.View
import android.view.animation.AnimationUtils
import com.dalritro.pipi.wallpaper.utils.R

/**
 * Global, so a click on one view can suppress a click on another.
 */
var lastClickTime: Long = 0

fun View.setOnThrottleClickListener(interval: Long = 1000, onClick: (View) -> Unit) {
    setOnClickListener { v ->
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= interval) {
            onClick(v) // 执行点击操作
        }
        // Updated even for skipped clicks. With taps at 0, 600 and 1200 ms and a 1000 ms interval,
        // only the first tap fires.
        lastClickTime = currentTime
    }
}

fun View.slideOutLeft(onEnd: () -> Unit = {}) {
    val animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_left)
    animation.setAnimationListener(object : android.view.animation.Animation.AnimationListener {
        override fun onAnimationStart(animation: android.view.animation.Animation?) {}
        override fun onAnimationRepeat(animation: android.view.animation.Animation?) {}
        override fun onAnimationEnd(animation: android.view.animation.Animation?) {
            // Fires once the animation ends. Hiding or removing the view is left to this callback.
            onEnd()
        }
    })
    startAnimation(animation)
}
