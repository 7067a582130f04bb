/*
 * Gives fragments a shared setup. onCreateView inflates the subclass's binding, and onViewCreated
 * then calls initView before initData. ViewModels come from fragment- or activity-scoped providers
 * that are built on first use. Views looked up by id are kept in viewCache until onDestroyView
 * clears it, so the cache is reset each time the view is destroyed.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseNatureFragment<VB : ViewBinding, VM : ViewModel> : Fragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView, so reading it before then throws because it is lateinit.
     */
    lateinit var binding: VB
    @JvmField
    val viewCache: MutableMap<Int, View> = mutableMapOf()


    private var fragmentProvider: ViewModelProvider? = null
    private var activityProvider: ViewModelProvider? = null

    /** Creates the ViewModel from the second type argument of the subclass's generic superclass. */
    private val viewModelLazy: Lazy<VM> = lazy {
        // Index 1 is the VM argument. This cast holds only when the concrete class itself extends
        // BaseNatureFragment with concrete type arguments, and NewInstanceFactory needs VM to have
        // a no-argument constructor.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1]
        val viewModelClass = type as Class<VM>
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(viewModelClass)
    }
    val viewModel: VM
        get() = viewModelLazy.value

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = createBinding(inflater, container)
        return binding.root
    }

    abstract fun initView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initData, so data loading can rely on views already being
        // configured.
        initView()
        initData()
    }

    /**
     * 在fragment中获取指定类型的viewModel
     */
    open fun <T : ViewModel> getFragmentViewModel(modelClass: Class<T>): T {
        // The provider is built once and reused, so asking again for the same class returns the
        // same fragment-scoped instance.
        if (fragmentProvider == null) {
            fragmentProvider = ViewModelProvider(this)
        }
        return fragmentProvider!!.get(modelClass)
    }

    open fun needsInitData(): Boolean {
        return true
    }


    open fun initData() {}

    /**
     * 在fragment中获取父activity类型的viewModel
     */
    open fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {
        if (activityProvider == null) {
            // Activity scope lets sibling fragments share one instance per class.
            activityProvider = ViewModelProvider(requireActivity())
        }
        return activityProvider!!.get(modelClass)
    }

    open fun getViewById(id: Int): View? {
        var view = viewCache[id]
        // Only views that are found get cached, so an id with no view is searched again on every
        // call.
        if (view == null) {
            view = this.view?.findViewById(id)
            if (view != null) viewCache[id] = view
        }
        return view
    }

    override fun onClick(v: View?) {}

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**清空View缓存*/
    open fun clearViewCache() {
        viewCache.clear()
    }
}
