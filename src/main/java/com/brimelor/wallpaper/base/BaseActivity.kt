/*
 * onCreate runs a fixed chain of empty hooks, so a subclass overrides only the ones it needs. The
 * near-synonym hooks run in the order written: set-up, views, listeners, then data. A cache of
 * views by id lasts until onDestroy.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's layout-id activities: sets getLayoutId() as content, then runs the subclasses' hooks
 * in order: set-up, views, listeners, data.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Holds only views that were found; an id that finds nothing is searched again on each call.
     */
    private val cachedViews = mutableMapOf<Int, View>()

    /**
     * A subclass overrides either this method or getLayoutResId; an override of this method takes
     * precedence.
     */
    open fun getLayoutId(): Int = getLayoutResId()

    open fun getLayoutResId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        onInitialize()
        parseIntent()
        createFragments()
        // The listener hooks run after every view hook, so the views they attach to already exist.
        initView(); initViews(); setupViews(); setupFragment(); setupViewPager()
        initEvent(); initListener(); initListeners(); bindListeners(); setListeners(); setupListeners()
        bindEvents(); bindClickListeners()
        prepareLoad(); initData(); loadData(); requestData()
    }

    open fun onInitialize() {}
    open fun parseIntent() {}
    open fun createFragments() {}
    open fun initView() {}
    open fun initViews() {}
    open fun setupViews() {}
    open fun setupFragment() {}
    open fun setupViewPager() {}
    open fun initEvent() {}
    open fun initListener() {}
    open fun initListeners() {}
    open fun bindListeners() {}
    open fun setListeners() {}
    open fun setupListeners() {}
    open fun bindEvents() {}
    open fun bindClickListeners() {}
    open fun prepareLoad() {}
    open fun initData() {}
    open fun loadData() {}
    open fun requestData() {}

    open fun findCachedViewById(id: Int): View? =
        cachedViews[id] ?: findViewById<View>(id)?.also { cachedViews[id] = it }

    open fun clearViewCache() {
        cachedViews.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super, so the map stops holding views of the destroyed layout.
        clearViewCache()
    }
}
