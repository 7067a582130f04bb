/*
 * onCreate reflects on the first type argument of the direct superclass and calls that class's
 * static inflate(LayoutInflater). viewModel uses the second type argument with a ViewModelProvider
 * on first access. EventBus registration, when asked for, comes before the hooks, so subscribers
 * are live before data loads. Every touch passes through a fling detector for the swipe back
 * first.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.ParameterizedType
import kotlin.math.abs

/**
 * Twin of [BaseNatureFragment] for activities: the binding VB and the view model VM come from the subclass's
 * type arguments; a swipe from the left edge goes back unless the subclass turns it off.
 */
abstract class BaseNatureActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {

    lateinit var binding: VB
    private val cachedViews = mutableMapOf<Int, View>()

    /**
     * This works only when the subclass extends this class directly with concrete type arguments.
     * Otherwise the genericSuperclass is not a ParameterizedType carrying VB and VM.
     */
    private val typeArguments get() = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments

    /**
     * Made on first access and then kept; ViewModelProvider returns the same instance across
     * configuration changes.
     */
    val viewModel: VM by lazy {
        @Suppress("UNCHECKED_CAST")
        ViewModelProvider(this).get(typeArguments[1] as Class<VM>)
    }

    private val swipeBack by lazy {
        // 24 dp in px: a fling must start within this distance of the left edge and travel at
        // least four times as far, 96 dp, to the right.
        val edge = resources.displayMetrics.density * 24
        GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // e1 is null when the detector did not see the down. Such flings, and mostly
                // vertical ones, are left alone.
                if (e1 == null || e1.x > edge || e2.x - e1.x < edge * 4 || abs(velocityX) < abs(velocityY)) return false
                onBackPressed()
                return true
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding class's static inflate(LayoutInflater) is looked up by name and called with
        // a null receiver.
        @Suppress("UNCHECKED_CAST")
        binding = (typeArguments[0] as Class<VB>).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(binding.root)
        // BarUtils hides the status bar when the title bar is off.
        if (!isTitleBarEnabled()) BarUtils.setStatusBarVisibility(this, false)
        // needEventBus must give the same answer here and in onDestroy, because registration and
        // unregistration each ask it.
        if (needEventBus()) EventBus.getDefault().register(this)
        initView(savedInstanceState)
        setupViews(savedInstanceState)
        initData(savedInstanceState)
        loadData()
    }

    open fun initView(savedInstanceState: Bundle?) {}

    open fun setupViews(savedInstanceState: Bundle?) {}

    open fun initData(savedInstanceState: Bundle?) {}

    open fun loadData() {}

    /** With the title bar off the activity takes the whole screen. */
    open fun isTitleBarEnabled(): Boolean = true

    open fun isSwipeBackEnabled(): Boolean = true

    /** Whether the activity receives EventBus messages while it lives. */
    open fun needEventBus(): Boolean = false

    /** Whether the screen is for members only. */
    open fun isPremiumRequired(): Boolean = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A fling the detector consumes returns true before the children see the event. Every
        // other event reaches both the detector and the views.
        if (isSwipeBackEnabled() && swipeBack.onTouchEvent(ev)) return true
        return super.dispatchTouchEvent(ev)
    }

    open fun findCachedView(id: Int): View? =
        cachedViews[id] ?: findViewById<View>(id)?.also { cachedViews[id] = it }

    open fun clearViewCache() {
        cachedViews.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (needEventBus()) EventBus.getDefault().unregister(this)
        clearViewCache()
    }
}
