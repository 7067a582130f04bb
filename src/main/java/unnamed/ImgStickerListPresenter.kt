/*
 * Turns two JSON requests into lists for two optional views. loadCategories sends a one-field
 * request and hands the parsed category list to the list view. loadStickers sends a category's two
 * codes plus page number and size, then hands the parsed sticker page to the item view. Each view
 * is attached through its own overload. detachView, destroy and release all clear both views, so a
 * callback that arrives later is dropped by the safe calls.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.json.JSONObject

/** Loads the sticker tab's categories and the sticker pages of a category; an error ends the refresh or the page empty. */
class ImgStickerListPresenter {

    /**
     * Null until the matching attachView overload runs and again after any detach; while null,
     * category results and refresh endings are discarded.
     */
    private var listView: ImgStickerListView? = null
    private var itemView: ImgStickerItemView? = null

    fun attachView(view: ImgStickerListView) {
        listView = view
    }

    fun attachView(view: ImgStickerItemView) {
        itemView = view
    }

    fun detachView() {
        listView = null
        itemView = null
    }

    /**
     * destroy and release only detach the views; requests already sent still call back but find no
     * view.
     */
    fun destroy() = detachView()

    fun release() = detachView()

    fun loadCategories() {
        val param = JSONObject().apply { put(StringDecoder.decode(""), StringDecoder.decode("")) }
        ApiClient.fetchCategories(param, object : JsonRequestLoader.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                // The elvis covers both a null response and a null parse result, so the view
                // always receives a list, possibly empty.
                val list = response?.let {
                    GsonUtils.fromJson<ArrayList<CategoryBean>>(
                        it.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(CategoryBean::class.java)
                    )
                } ?: arrayListOf()
                listView?.showCategories(list)
            }

            override fun onError(response: JSONObject?) {
                // The error body is ignored; the view's refresh is ended with -1 instead of being
                // given categories.
                listView?.onRefreshComplete(-1)
            }
        })
    }

    fun loadStickers(category: CategoryBean, page: Int, pageSize: Int) {
        val param = JSONObject().apply {
            // Null codes are sent as empty strings so every field has a String value.
            put(StringDecoder.decode(""), category.modelCode ?: "")
            put(StringDecoder.decode(""), category.categoryCode ?: "")
            // page and pageSize are passed through unchecked.
            put(StringDecoder.decode(""), page)
            put(StringDecoder.decode(""), pageSize)
        }
        ApiClient.requestStickers(param, object : JsonRequestLoader.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                val list = response?.let {
                    GsonUtils.fromJson<ArrayList<ImgStickerBean>>(
                        it.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(ImgStickerBean::class.java)
                    )
                } ?: arrayListOf()
                itemView?.onStickersLoaded(list)
            }

            override fun onError(response: JSONObject?) {
                // A failed page is delivered exactly like an empty one, so the item view cannot
                // tell the two apart.
                itemView?.onStickersLoaded(arrayListOf())
            }
        })
    }
}
