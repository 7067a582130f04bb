/*
 * Fetches wallpaper materials, banners and categories: each method builds a JSONObject request,
 * sends it through ApiClient or RequestSender, and parses one string field of the reply with
 * GsonUtils into beans. Results reach the held view only after an as? cast to HomeView or
 * CategoryView, so a view of another type gets nothing on success. Failures on three of the list
 * loads go to showError. loadMaterial alone caches by key and reports through a callback instead
 * of the view.
 */
package unnamed

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.JsonRequestLoader.JsonCallback
import org.json.JSONObject

/**
 * view is nullable and mutable, and each callback reads it when the reply arrives, so setting it
 * to null stops later results from being shown.
 */
class MaterialPresenter(
    var view: BaseListener?
) {
    // Materials already fetched by loadMaterial, by their request key
    private val materialCache = HashMap<String, MaterialBean>(8)

    /**
     * An empty key returns without calling back. A cached key calls back at once and shows no
     * loading. Otherwise the material is fetched, passed to callback, then stored. On error
     * callback is never called.
     */
    fun loadMaterial(key: String, callback: BooleanCallback<MaterialBean, Unit>) {
        if (TextUtils.isEmpty(key)) return
        if (materialCache.containsKey(key)) {
            materialCache[key]?.let { callback(it); return }
        }
        // Both the onSuccess and onError paths below hide this loading again.
        AdManager2.showLoading()
        val request = JSONObject().apply { put(StringDecoder.decode(""), key) }
        RequestSender().sendInstall(request, object : JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                AdManager2.hideLoading()
                result?.let {
                    val detail = GsonUtils.fromJson(
                        it.optString(StringDecoder.decode("")),
                        MaterialBean::class.java
                    )
                    // A reply that doesn't parse leaves the cache untouched, so the next call with
                    // this key requests again.
                    detail?.let { bean ->
                        callback(bean)
                        materialCache[key] = bean
                    }
                }
            }

            override fun onError(result: JSONObject?) { AdManager2.hideLoading() }
        })
    }

    /**
     * collapse is sent as 1 or 0, and a null modelCode or categoryCode as an empty string; for
     * example loadMaterials(bean, 2) sends page 2, pageSize 10 and collapse 0.
     */
    fun loadMaterials(bean: CategoryBean, page: Int, pageSize: Int = 10, collapse: Boolean = false) {
        val request = JSONObject().apply {
            put(StringDecoder.decode(""), bean.modelCode ?: "")
            put(StringDecoder.decode(""), bean.categoryCode ?: "")
            put(StringDecoder.decode(""), page)
            put(StringDecoder.decode(""), pageSize)
            put(StringDecoder.decode(""), if (collapse) 1 else 0)
        }
        ApiClient.fetchMaterials(request, object : JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                // A null result falls back to an empty list, so showMaterials is still called
                // rather than skipped.
                val list = result?.optString(StringDecoder.decode(""))?.let {
                    GsonUtils.fromJson<ArrayList<MaterialBean>>(it, GsonUtils.getListType(MaterialBean::class.java))
                } ?: ArrayList()
                (view as? HomeView)?.showMaterials(list.toMutableList())
            }

            override fun onError(result: JSONObject?) { view?.showError() }
        })
    }

    /**
     * Unlike the other list loads, the parsed list may reach showBanners as null, and errors are
     * dropped without notifying the view.
     */
    fun loadBanners(code: String) {
        val request = JSONObject().apply { put(StringDecoder.decode(""), code) }
        ApiClient.fetchBanners(request, object : JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                val list = result?.optString(StringDecoder.decode(""))?.let {
                    GsonUtils.fromJson<ArrayList<HomeBannerBean>>(it, GsonUtils.getListType(HomeBannerBean::class.java))
                }
                (view as? HomeView)?.showBanners(list)
            }

            override fun onError(result: JSONObject?) {}
        })
    }

    /**
     * Only a view that is a CategoryView gets the list; a view that is only a HomeView sees
     * nothing here on success.
     */
    fun loadCategories(code: String) {
        val request = JSONObject().apply { put(StringDecoder.decode(""), code) }
        ApiClient.fetchCategories(request, object : JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                val list = result?.optString(StringDecoder.decode(""))?.let {
                    GsonUtils.fromJson<ArrayList<CategoryBean>>(it, GsonUtils.getListType(CategoryBean::class.java))
                } ?: ArrayList()
                (view as? CategoryView)?.showCategories(list)
            }

            override fun onError(result: JSONObject?) { view?.showError() }
        })
    }

    /**
     * Works like loadMaterials but takes one key string and sends page, pageSize and key; results
     * likewise go to showMaterials.
     */
    fun loadMaterialPage(key: String, page: Int, pageSize: Int = 10) {
        val request = JSONObject().apply {
            put(StringDecoder.decode(""), page)
            put(StringDecoder.decode(""), pageSize)
            put(StringDecoder.decode(""), key)
        }
        ApiClient.fetchMaterialPage(request, object : JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                val list = result?.optString(StringDecoder.decode(""))?.let {
                    GsonUtils.fromJson<ArrayList<MaterialBean>>(it, GsonUtils.getListType(MaterialBean::class.java))
                } ?: ArrayList()
                (view as? HomeView)?.showMaterials(list.toMutableList())
            }

            override fun onError(result: JSONObject?) { view?.showError() }
        })
    }
}
