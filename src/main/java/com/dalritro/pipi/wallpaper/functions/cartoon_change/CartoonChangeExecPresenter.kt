/*
 * Lets the user pick one of two cartoon options for a local picture, uploads the picture, sends
 * the uploaded URL in a JSON request and reports each outcome through one callback. selectItem
 * either reports an item at once or starts the chain uploadAndRequest → uploadMedia →
 * requestCartoon. An upload failure becomes an empty URL, and that, a failed request or a response
 * with nothing parsed all become error code 100. The parsed result is stored on the item at
 * selectedPosition, and saveResultImage later reads it to save the result image. A callback must
 * be set before selection for results to arrive; after clearCallback, late results are dropped.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import org.json.JSONObject
import unnamed.AdManager2
import unnamed.CartoonChangeCallback
import unnamed.JsonRequestLoader
import unnamed.MediaSaver3
import unnamed.OssUploader
import unnamed.RequestSender
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UrlCallback

class CartoonChangeExecPresenter {

    private var callback: CartoonChangeCallback? = null

    private var selectedPosition = 0

    /**
     * Holds two entries, and their order matters: position 0 gets a toast in saveResultImage, and
     * both this presenter and the list adapter start with position 0 selected.
     */
    private val items = arrayListOf<CartoonChangeBean>()

    init {
        items.add(CartoonChangeBean(0, 0))
        items.add(CartoonChangeBean(R.mipmap.img_cartoon_1, 1))
    }

    /**
    上传文件
     */
    private fun uploadMedia(context: Context, media: LocalMedia, onResult: (String) -> Unit) {
        // The remote path joins the device path with the media file name, while the bytes come
        // from the media's cached file.
        OssUploader.upload(context, OssParameters().apply {
            this.ossFilePath = OssUploader.OssPathConfig.devicePath + media.fileName
            this.contentType = OssUploader.OssPathConfig.folder
            this.path = media.cacheFileName
        }, object : UrlCallback {
            override fun onFailure() {
                // Failure is sent as an empty string, so an empty URL from a successful upload is
                // also treated as an error by uploadAndRequest.
                onResult.invoke("")
            }

            override fun onSuccess(url: String) {
                onResult.invoke(url)
            }

        })
    }

    private fun requestCartoon(url: String) {
        // The body carries the uploaded URL and the number 1 under two decoded keys.
        RequestSender().sendSearch(JSONObject().apply {
            put(StringDecoder.decode(""), url)
            put(StringDecoder.decode(""), 1)
        }, object : JsonRequestLoader.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                // Stays true unless a result is parsed, so a null response or a null parse result
                // both end in error code 100.
                var isNext = true
                response?.let {
                    GsonUtils.fromJson(response.optString(StringDecoder.decode("")), CartoonResultBean::class.java)
                        ?.let { result ->
                            val bean = items[selectedPosition]
                            // The result goes to the item at selectedPosition as it stands when
                            // the response arrives, and false is passed as the third argument.
                            bean.result = result
                            callback?.onExecResult(bean, selectedPosition, false)
                            isNext = false
                        }
                }
                if (isNext) callback?.onErrorCode(100)
            }

            override fun onError(response: JSONObject?) {
                callback?.onErrorCode(100)
            }
        })
    }

    fun clearCallback() {
        this.callback = null
    }

    fun setCallback(callback: CartoonChangeCallback) {
        this.callback = callback
    }

    fun selectItem(context: Context, media: LocalMedia, position: Int) {
        // An out-of-range position is ignored with no callback, and selectedPosition is left
        // unchanged.
        if (position < 0 || position >= items.size) return
        val bean = items[position]
        // Default or unlocked items are reported at once, with the third argument equal to
        // isDefault; any other item starts an upload.
        if (bean.isDefault() || bean.isUnlock())
            callback?.onExecResult(bean, position, bean.isDefault())
        else
            uploadAndRequest(context, media)
        // A result that arrives after this line is written to the item at this position.
        selectedPosition = position
    }

    private fun uploadAndRequest(context: Context, media: LocalMedia) {
        uploadMedia(context, media) { url ->
            if (TextUtils.isEmpty(url))
                callback?.onErrorCode(100)
            else
                requestCartoon(url)
        }
    }

    fun saveResultImage(context: Context) {
        if (selectedPosition < 0 || selectedPosition >= items.size) return
        // Position 0 only adds a toast; saving below still depends on whether that item has a
        // result.
        if (selectedPosition == 0) ToastUtils.showShort(StringDecoder.decode(""))

        // Nothing is saved, and no loading is shown, until the selected item has a result.
        items[selectedPosition].result?.let {
            // Loading is shown before the save and hidden in both the success and error callbacks.
            AdManager2.showLoading(StringDecoder.decode(""))
            MediaSaver3.saveImage(context, it.resultUrl, object : SaveCallback {
                override fun onSuccess() {
                    AdManager2.hideLoading()
                    SaveSuccessDialog.show(context)
                }

                override fun onError(error: MediaSaveError) {
                    AdManager2.hideLoading()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
        }
    }

    fun refreshItems() {
        // Hands the whole list to the callback for display.
        callback?.showCartoonList(items)
    }
}
