/*
 * Runs the art filter screen. It holds four fixed categories and thirty filters and shows them on
 * an attached view. Picking a filter can start a round trip: selectFilter uploads the chosen
 * LocalMedia through uploadMedia, and uploadAndSend posts the returned URL with the filter's
 * styleId. The parsed response is stored on that ArtFilter's result, which later selections and
 * saveResult read. The view and selectedPosition are shared state: setView must come before
 * showInitialData for anything to render, and after clearView the callbacks skip rendering but
 * still hide loading and show toasts.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import org.json.JSONObject
import unnamed.AdManager2
import unnamed.ArtCategory
import unnamed.ArtFilter
import unnamed.ArtFilterCategory
import unnamed.ArtFilterView
import unnamed.JsonRequestLoader
import unnamed.MediaSaver3
import unnamed.OssUploader
import unnamed.RequestSender
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UrlCallback

/**
 * 艺术滤镜 Presenter，负责核心业务逻辑
 */
class ArtFilterPresenter {
    /**
     * Every use goes through ?., so a null view makes render calls no-ops rather than errors.
     */
    private var view: ArtFilterView? = null // 视图接口

    /**
     * The four categories are numbered 1 to 4 in order; showInitialData passes the view a copy of
     * this list.
     */
    private val categories: List<ArtFilterCategory> = listOf(
        ArtCategory(StringDecoder.decode(""), 1),
        ArtCategory(StringDecoder.decode(""), 2),
        ArtCategory(StringDecoder.decode(""), 3),
        ArtCategory(StringDecoder.decode(""), 4)
    )

    /**
     * Starts at 0, so saveResult before any selection looks at the first filter.
     */
    private var selectedPosition = 0 // 当前选中的滤镜位置

    /**
     * Built on first access, which is either showInitialData or selectFilter. The ArtFilter
     * objects then live as long as the presenter, so results stored on them persist between
     * selections.
     */
    private val artFilters by lazy {
        // Thirty entries: eleven with unlockType 0 or 1, seven with 2, six with 3 and six with 4.
        // For every entry but the first, the mipmap suffix equals the third argument. The first
        // passes 0 as its image and 11 as its third argument.
        listOf(
            ArtFilter(
                StringDecoder.decode(""), 0, 11, unlockType = 0
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_1,
                1,
                unlockType = 1
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_2,
                2,
                unlockType = 1
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_27,
                27,
                unlockType = 1
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_8,
                8,
                unlockType = 1
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_9,
                9,
                unlockType = 1
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_16,
                16,
                unlockType = 1
            ),

            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_28,
                28,
                unlockType = 1
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_23,
                23,
                unlockType = 1
            ),

            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_13,
                13,
                unlockType = 1
            ),

            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_15,
                15,
                unlockType = 1
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_3,
                3,
                unlockType = 2
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_4,
                4,
                unlockType = 2
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_20,
                20,
                unlockType = 2
            ),

            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_6,
                6,
                unlockType = 2
            ),

            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_26,
                26,
                unlockType = 2
            ),

            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_30,
                30,
                unlockType = 2
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_22,
                22,
                unlockType = 2
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_19,
                19,
                unlockType = 3
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_29,
                29,
                unlockType = 3
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_5,
                5,
                unlockType = 3
            ),

            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_25,
                25,
                unlockType = 3
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_24,
                24,
                unlockType = 3
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_12,
                12,
                unlockType = 3
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_17,
                17,
                unlockType = 4
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_7,
                7,
                unlockType = 4
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_18,
                18,
                unlockType = 4
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_10,
                10,
                unlockType = 4
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_21,
                21,
                unlockType = 4
            ),
            ArtFilter(
                StringDecoder.decode(""),
                R.mipmap.img_art_filter_14,
                14,
                unlockType = 4
            )
        )
    }

    /**
     * Called only from selectFilter, after the loading indicator has been shown. Every exit path
     * below hides that indicator.
     */
    private fun uploadAndSend(context: Context, media: LocalMedia) {
        // uploadMedia reports failure as an empty string, so the empty check here is the only
        // failure signal for the upload.
        uploadMedia(context, media) { filePath ->
            // 上传后的回调
            if (filePath.isEmpty()) {
                AdManager2.hideLoading()
                ToastUtils.showShort(StringDecoder.decode(""))
                return@uploadMedia
            }
            // selectedPosition is read when this callback runs, not when the upload started. The
            // filter used is therefore whatever position is selected at that moment.
            val filter = artFilters[selectedPosition]
            // The request body carries three values: the uploaded URL, the constant 1, and the
            // filter's styleId.
            val json = JSONObject().apply {
                put(StringDecoder.decode(""), filePath)
                put(StringDecoder.decode(""), 1)
                put(StringDecoder.decode(""), filter.styleId)
            }
            // 发送到服务端请求
            RequestSender().sendClick(json, object : JsonRequestLoader.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    AdManager2.hideLoading()
                    // A null response sets result to null. Otherwise one string field of the
                    // response is parsed as an ArtFilterResultBean and written onto the shared
                    // ArtFilter.
                    filter.result = json?.let {
                        GsonUtils.fromJson(it.optString(StringDecoder.decode("")), ArtFilterResultBean::class.java)
                    }

                    // The stored selectedPosition becomes the index, and isUnlocked is passed as
                    // isChosen.
                    view?.renderState(FilterItem(filter, selectedPosition, filter.isUnlocked))
                }

                // On error, filter.result is left as it was, so the item keeps any earlier result.
                override fun onError(json: JSONObject?) {
                    AdManager2.hideLoading()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }

            })
        }
    }

    // 上传图片到 OSS
    private fun uploadMedia(context: Context, media: LocalMedia, block: (String) -> Unit) {
        // The remote object path is devicePath followed by the media's file name. Both callbacks
        // route to the same block, so callers see a URL or an empty string.
        OssUploader.upload(
            context, OssParameters().apply {
                ossFilePath = OssUploader.OssPathConfig.devicePath + media.fileName
                contentType = OssUploader.OssPathConfig.folder
                path = media.realPath
            }, object : UrlCallback {
                override fun onSuccess(url: String) {
                    block(url)
                }

                override fun onError(msg: String) {
                    block("")
                }
            }
        )
    }


    /* 清理视图引用 */
    fun clearView() {
        // Call when the view goes away. Callbacks that are still running then stop rendering.
        this.view = null
    }

    /* 设置当前视图 */
    fun setView(view: ArtFilterView) {
        this.view = view
    }

    /* 保存结果到本地 */
    fun saveResult(context: Context) {
        // Guards the index. saveResult needs no selection call first because selectedPosition
        // defaults to 0.
        if (selectedPosition !in artFilters.indices) return

        val item = artFilters[selectedPosition]
        // If the filter has no result, nothing happens: no loading indicator and no message.
        item.result?.let { result ->
            AdManager2.showLoading(StringDecoder.decode(""))
            // Both callbacks hide the loading indicator that was shown just above before reporting
            // the outcome.
            MediaSaver3.saveImage(context, result.resultUrl, object : SaveCallback {
                override fun onSuccess() {
                    AdManager2.hideLoading()
                    SaveSuccessDialog.show(context)
                }

                override fun onError(e: MediaSaveError) {
                    AdManager2.hideLoading()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }

            })
        }
    }

    /** 选择指定下标的滤镜 */
    fun selectFilter(context: Context, media: LocalMedia, position: Int) {
        // An out-of-range position returns early and leaves selectedPosition unchanged.
        if (position !in artFilters.indices) return

        val item = artFilters[position]
        // The upload runs only for a filter that is both locked and has no result. Every other
        // case renders immediately with the item's own position. For example, a locked filter with
        // a stored result re-renders without a network call.
        if (!item.isUnlocked && !item.hasResult) {
            AdManager2.showLoading()
            uploadAndSend(context, media)
        } else {
            view?.renderState(FilterItem(item, position, item.isUnlocked))
        }
        // Assigned after the upload has started. uploadAndSend reads this field inside its
        // callback, so the position in effect when that callback fires decides which filter gets
        // the response.
        selectedPosition = position
    }

    /* 展示初始设定的滤镜数据 */
    fun showInitialData() {
        // toMutableList hands the view a new list, so changes the view makes to the tabs do not
        // alter the presenter's categories.
        view?.showTabs(categories.toMutableList())
        // The view receives the presenter's own filter list and ArtFilter objects, so results
        // written later are visible to the view.
        view?.showFilterList(artFilters)
    }

    // 滤镜项数据封装类
    data class FilterItem(
        val filter: ArtFilter,
        val index: Int,
        val isChosen: Boolean
    )

}
