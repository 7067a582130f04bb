/*
 * Lets a user pick a local image, uploads it to object storage, and sends the returned URL in a
 * capture request. It then decodes the Base64 image in the reply into a Bitmap and hands it to a
 * ResultCallback. pickImage wraps the caller's callback so that the loading indicator shown by
 * uploadMedia is hidden on both success and failure. The class also loads categories and stickers
 * from the server. Categories are kept in a list that selectCategory indexes, and stickers are
 * pushed to registered ImgStickerImageView observers and to an optional ImgStickerView listener.
 * Listener calls are skipped while no listener is attached, so attachListener should come before
 * the loads.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import org.json.JSONObject

import unnamed.AdManager2
import unnamed.ApiClient
import unnamed.ImgStickerImageView
import unnamed.ImgStickerView
import unnamed.JsonRequestLoader
import unnamed.MediaCallback
import unnamed.MediaPicker
import unnamed.MediaSaver3
import unnamed.OssUploader
import unnamed.RequestSender
import unnamed.StringDecoder
import unnamed.UrlCallback

class ImgStickerDetailPresenter {
    /**
     * Shows the loading indicator and uploads the media's cached file. A successful upload
     * continues to requestCapture, and a failed one reports OSS_UPLOAD_ERROR. Nothing here hides
     * the indicator, so callers rely on the wrapping callback built in pickImage.
     */
    private fun uploadMedia(activity: Activity, scene: SceneHolder, media: LocalMedia, cb: ResultCallback) {
        AdManager2.showLoading(StringDecoder.decode(""))
        val ossParameters = OssParameters()
        val objectKey =
            OssUploader.OssPathConfig.devicePath + media.fileName
        ossParameters.ossFilePath = objectKey
        ossParameters.contentType = OssUploader.OssPathConfig.folder
        ossParameters.path = media.cacheFileName
        OssUploader.upload(activity, ossParameters, object : UrlCallback {
            override fun onSuccess(url: String) {
                Tag.logDebug(StringDecoder.decode("") + url)
                requestCapture(activity, scene, media, url, cb)
            }

            override fun onError() {
                cb.onError(TaskError.OSS_UPLOAD_ERROR)
            }
        })
    }

    private fun requestCapture(
        activity: Activity,
        scene: SceneHolder,
        media: LocalMedia,
        url: String,
        cb: ResultCallback,
    ) {
        // The request body carries the uploaded URL and the constant 1, and the reply is read
        // through the JsonCallback below.
        RequestSender().sendRating(
            JSONObject().apply {
                put(StringDecoder.decode(""), url)
                put(StringDecoder.decode(""), 1)
            },
            object : JsonRequestLoader.JsonCallback {
                override fun onSuccess(response: JSONObject?) {
                    val result = response?.let {
                        GsonUtils.fromJson(
                            it.optString(StringDecoder.decode("")),
                            CaptureImgResultBean::class.java
                        )
                    }?.resultUrl?.let { url ->
                        Tag.logDebug(StringDecoder.decode("") + url)
                        decodeAndDeliver(activity, url, cb)
                    }
                    // result is null if the reply is null, the embedded JSON parses to null,
                    // resultUrl is null, or decodeAndDeliver returns null. A non-null result means
                    // cb.onSuccess already ran, so each reply produces exactly one of onSuccess or
                    // onError.
                    if (result == null) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        cb.onError(TaskError.TASK_EXECUTE_FAILED)
                    }
                }

                override fun onError(response: JSONObject?) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    cb.onError(TaskError.TASK_EXECUTE_FAILED)
                }
            })
    }

    // resultUrl carries Base64 encoded image data; null when it holds no image, and the caller reports the failure
    private fun decodeAndDeliver(activity: Activity, base64: String, cb: ResultCallback): Unit? {
        // runCatching turns malformed Base64, which makes Base64.decode throw
        // IllegalArgumentException, into a null return.
        val bytes = runCatching { Base64.decode(base64, Base64.DEFAULT) }.getOrNull() ?: return null
        // decodeByteArray returns null when the bytes are not a decodable image, which also ends
        // in the caller's error path.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        return cb.onSuccess(bitmap)
    }

    fun pickImage(
        activity: Activity,
        scene: SceneHolder,
        cb: ResultCallback,
    ) {

        // Both branches hide the loading indicator before forwarding, so the indicator started in
        // uploadMedia is dismissed whichever way the task ends.
        val r = object : ResultCallback {
            override fun onSuccess(bitmap: Bitmap) {
                AdManager2.hideLoading()
                cb.onSuccess(bitmap)
            }

            override fun onError(e: TaskError) {
                AdManager2.hideLoading()
                cb.onError(e)
            }
        }

        MediaPicker.requestAndPick(
            activity,
            MediaPicker.SelectRequest(FunctionScene.IMG_STICKER, PageTag("")),
            object : MediaCallback {
                override fun onMediaSelected(media: LocalMedia) {
                    uploadMedia(activity, scene, media, r)
                }

                // Cancelling happens before any upload starts, so no indicator is shown and cb is
                // never called.
                override fun cancel() {}
            })
    }

    /* ---------------------------------- 贴纸加载 ---------------------------------- */
    fun loadImgStickers(category: CategoryBean, type: Int, session: Int = 10, loadType: Int) {
        // A null modelCode or categoryCode is sent as an empty string. The selected sticker's
        // materialId is added only while selectedBean is set.
        val param = JSONObject().apply {
            put(StringDecoder.decode(""), category.modelCode ?: "")
            put(StringDecoder.decode(""), category.categoryCode ?: "")
            put(StringDecoder.decode(""), type)
            put(StringDecoder.decode(""), session)
            selectedBean?.let { put(StringDecoder.decode(""), it.materialId) }
        }
        ApiClient.requestStickers(param, object : JsonRequestLoader.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                val list = response?.let {
                    GsonUtils.fromJson<ArrayList<ImgStickerBean>>(
                        it.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(ImgStickerBean::class.java)
                    )
                } ?: arrayListOf()
                observers.forEach { it.onStickersLoaded(category, list) }
                // The first sticker is auto-selected only when loadType is 0 and type is 1. An
                // empty list selects nothing.
                if (loadType == 0 && type == 1) {
                    list.firstOrNull()?.let {
                        listener?.onStickerSelected(category, it)
                    }
                }
            }

            // Errors are ignored, so observers receive nothing and keep whatever they last showed.
            override fun onError(response: JSONObject?) {}
        })
    }

    /* ---------------------------------- 分类加载 ---------------------------------- */
    fun loadCategories() {
        val param = JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        ApiClient.fetchCategories(param, object : JsonRequestLoader.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                val list = response?.let {
                    GsonUtils.fromJson<ArrayList<CategoryBean>>(
                        it.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(CategoryBean::class.java)
                    )
                } ?: arrayListOf()
                // The stored list is replaced wholesale, so positions passed to selectCategory
                // match the list just given to showCategories.
                categories.clear()
                categories.addAll(list)
                listener?.showCategories(list)
            }

            override fun onError(response: JSONObject?) {
                // Only a request error calls showError. A successful reply with no data shows an
                // empty category list instead.
                listener?.showError()
            }
        })
    }

    /* ---------------------------------- 截图保存 ---------------------------------- */
    fun saveViewAsImage(activity: Activity, view: View) {
        // view2Bitmap renders the view's current drawing into a new bitmap, so the view should
        // already be laid out.
        val bitmap = ConvertUtils.view2Bitmap(view)
        if (MediaSaver3.saveBitmap(activity, bitmap)) {
            SaveSuccessDialog.show(activity)
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    /* ---------------------------------- 观察者注册 ---------------------------------- */
    fun addObserver(observer: ImgStickerImageView) {
        // No duplicate check is done. An observer added twice is notified twice per load, and
        // removeObserver removes only one of the entries.
        observers.add(observer)
    }

    fun removeObserver(observer: ImgStickerImageView) {
        observers.remove(observer)
    }

    /* ---------------------------------- 切换分类 ---------------------------------- */
    fun selectCategory(position: Int) {
        // position must be within the last loaded category list. Before loadCategories succeeds
        // the list is empty and any index throws IndexOutOfBoundsException.
        val category = categories[position]
        // LiveData.setValue must run on the main thread. Use postValue if this is ever called from
        // a background callback.
        categoryLiveData.value = category
    }

    fun notifyStickerClicked(category: CategoryBean, sticker: ImgStickerBean) {
        listener?.onStickerSelected(category, sticker)
    }

    /* ---------------------------------- Listener ---------------------------------- */
    fun attachListener(listener: ImgStickerView) {
        this.listener = listener
    }

    fun detachListener() {
        listener = null
    }

    /* ---------------------------------- 数据 ---------------------------------- */
    private var listener: ImgStickerView? = null
    /**
     * This holds the category picked through selectCategory, for observers of the LiveData.
     */
    val categoryLiveData = MutableLiveData<CategoryBean>()
    private val categories = mutableListOf<CategoryBean>()
    private val observers = mutableListOf<ImgStickerImageView>()
    /**
     * loadImgStickers reads this to send the selected sticker's materialId with the request.
     */
    var selectedBean: ImgStickerBean? = null

    @Keep
    data class CaptureImgResultBean(
        var resultUrl: String = "",
    )

    data class SceneHolder(var scene: FunctionScene = FunctionScene.IMG_STICKER)

    /**
     * Once an image is selected in pickImage, exactly one of these methods is called for that run.
     */
    interface ResultCallback {
        fun onSuccess(bitmap: Bitmap)
        fun onError(error: TaskError)
    }
}
