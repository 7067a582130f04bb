/*
 * onViewCreated runs its hooks in order: init, views, scene binding, observers, listeners, then
 * data. onLazyLoad runs on the first resume after each view creation, because onDestroyView clears
 * the loaded flag. onPageShown and onPageVisible run on every resume while the fragment is not
 * hidden. Views found by id are cached until the view is destroyed.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the app's layout-id fragments: inflates getLayoutId(), runs the set-up hooks once the view exists,
 * loads lazily on the first resume and reports each time the page is shown.
 */
abstract class BaseFragment : Fragment() {
    private val cachedViews = mutableMapOf<Int, View>()
    private var loaded = false

    abstract fun getLayoutId(): Int

    /**
     * attachToRoot is false, because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInit()
        initView(); initViews()
        onSceneBind()
        observeData(); registerObserver()
        initListener(); setListeners(); bindListeners()
        initData(); loadData()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared with the view, so a fragment whose view is rebuilt, such as on
        // return from the back stack, lazy-loads again.
        if (!loaded) {
            loaded = true
            onLazyLoad()
        }
        // A hidden fragment still resumes with its activity, so this check keeps the page hooks
        // from running for it.
        if (!isHidden) {
            onPageShown()
            onPageVisible()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // detachViews runs before the cache is cleared, giving subclasses a place to drop their
        // own view references.
        detachViews()
        clearViewCache()
        loaded = false
    }

    open fun onInit() {}
    open fun initView() {}
    open fun initViews() {}
    open fun onSceneBind() {}
    open fun observeData() {}
    open fun registerObserver() {}
    open fun initListener() {}
    open fun setListeners() {}
    open fun bindListeners() {}
    open fun initData() {}
    open fun loadData() {}
    open fun onLazyLoad() {}
    open fun onPageShown() {}
    open fun onPageVisible() {}
    open fun detachViews() {}

    /** The page became the selected tab. */
    open fun onPageSelected() {}

    /** The page became visible in its host. */
    open fun onVisible() {}

    open fun refreshData() {}

    /**
     * Searches the fragment's view, so before onCreateView or after onDestroyView it finds and
     * caches nothing.
     */
    open fun findCachedView(id: Int): View? =
        cachedViews[id] ?: view?.findViewById<View>(id)?.also { cachedViews[id] = it }

    open fun clearViewCache() {
        cachedViews.clear()
    }
}
