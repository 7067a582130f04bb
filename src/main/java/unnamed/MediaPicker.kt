/*
 * Runs a single-image pick flow: it asks for camera or storage permission, opens a picture
 * selector that allows one item, and reports the chosen media through a MediaCallback.
 * requestAndPick serves the general scenes, and pickImgToVideo serves the image-to-video scene
 * with face checking and sample lists. Each selector launch registers a fragment callback that
 * starts an ImageLoaderConfig backed by Glide. In the two face scenes, the result goes through a
 * face count check before it reaches the callback. A denied permission in the general flow shows
 * two ads in sequence.
 */
package unnamed

import android.app.Activity
import com.bumptech.glide.Glide
import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.brimelor.base.ad.AdTag
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.dialog.ImgFaceSelectDialog
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams

object MediaPicker {
    /**
     * Nothing opens until permission is granted. The selector type read here is passed to the
     * first pickMedia call and also decides which permission is requested.
     */
    fun requestAndPick(
        activity: Activity,
        request: SelectRequest,
        callback: MediaCallback
    ) {
        val selectorType = selectorTypeOf(request)

        fun pick() = pickMedia(activity, request, callback, selectorType)

        // The camera permission is requested only when the request's type matches this decoded
        // constant; every other type asks for storage permission.
        if (selectorType == StringDecoder.decode("")) {
            PermissionHelper.requestCameraPermission(
                activity,
                PermissionHelper.Params(
                    request.openScene,
                    request.fromPage
                ),
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() = pick()

                    override fun onDenied() = showPromoAd(activity)
                }
            )
        } else {
            PermissionHelper.requestStoragePermission(
                activity,
                PermissionHelper.Params(
                    request.openScene,
                    request.fromPage
                ),
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() = pick()

                    override fun onDenied() = showPromoAd(activity)
                }
            )
        }
    }

    /**
     * Always asks for storage permission, whatever isVideo is. Unlike requestAndPick, a denial
     * shows no ads and does not notify the callback.
     */
    fun pickImgToVideo(
        activity: Activity,
        params: I2VImgSelectParams,
        isVideo: Boolean,
        selectCallback: MediaCallback
    ) {
        // The scene is fixed to IMG_TO_VIDEO and the page tag to a constant, so a caller cannot
        // change how this flow is tagged.
        val request = SelectRequest(
            openScene = FunctionScene.IMG_TO_VIDEO,
            fromPage = PageTag("")
        )

        PermissionHelper.requestStoragePermission(
            activity,
            PermissionHelper.Params(
                request.openScene,
                request.fromPage
            ),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    launchImgToVideo(activity, request, params, isVideo, selectCallback)
                }

                override fun onDenied() {
                    // Denial is ignored here.
                }
            }
        )
    }

    /**
     * Only fromPage must be given. openScene decides the face handling in handleMedia, and
     * selectorOpenType decides the permission in requestAndPick.
     */
    class SelectRequest(
        var openScene: FunctionScene = FunctionScene.UNKNOWN,
        val fromPage: PageTag,
        var selectorOpenType: String = StringDecoder.decode("")
    )

    /**
     * Always opens in image mode with a maximum of one selection. The result goes to handleMedia
     * and a cancel goes to callback.cancel.
     */
    private fun pickMedia(
        activity: Activity,
        request: SelectRequest,
        callback: MediaCallback,
        selectorType: String = StringDecoder.decode("")
    ) {
        PictureSelector.create(activity)
            .setMimeType(SelectMimeType.ofImage())
            .setMediaType(MediaTypeProvider.provide())
            .setSceneTag(SceneTag(request.openScene, request.fromPage))
            .setFunctionScene(request.openScene)
            .setMaxSelectNum(1)
            .setShowCamera(true)
            .setImageSpanCount(3)
            .setEnablePreview(true)
            .setSelectorType(selectorType)
            .setFragmentCallback { fragment, _, requestCode ->
                configureThumbnailPicker(request, fragment, requestCode)
            }
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null result returns without calling the callback at all, whereas
                    // launchImgToVideo treats a null result as a cancel.
                    val selection = result ?: return
                    // Only the first entry is used, which matches the maximum of one selection set
                    // above.
                    if (selection.size > 0) {
                        val media = selection[0]!!
                        handleMedia(activity, media, request, callback)
                    }
                }

                override fun onCancel() {
                    callback.cancel()
                }
            })
    }

    /**
     * Passes the caller's face-check, single-image-type and sample-list settings through to the
     * selector and enables face checking.
     */
    private fun launchImgToVideo(
        activity: Activity,
        request: SelectRequest,
        params: I2VImgSelectParams,
        isVideo: Boolean,
        selectCallback: MediaCallback
    ) {
        PictureSelector.create(activity)
            .setMimeType(SelectMimeType.ofImage())
            .setMediaType(MediaTypeProvider.provide())
            .setSceneTag(SceneTag(request.openScene, request.fromPage))
            .setFunctionScene(FunctionScene.IMG_TO_VIDEO)
            .setCheckFace(params.isCheckFace)
            .setSingleImgType(params.isSingleImgType)
            .setSampleList(params.sampleList)
            .setMaxSelectNum(1)
            .setSelectorType(StringDecoder.decode(if (isVideo) "" else ""))
            .setShowCamera(true)
            .setImageSpanCount(3)
            .setEnableFaceCheck(true)
            .setEnablePreview(true)
            .setFragmentCallback { fragment, _, requestCode ->
                configureImagePicker(request, fragment, requestCode)
            }
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null result is reported as a cancel, so the caller always hears back once.
                    val selection = result ?: run {
                        selectCallback.cancel()
                        return
                    }
                    // Null entries are dropped. A selection that is empty or all null still
                    // reaches onMediaSelected as an empty list.
                    val filtered = buildList {
                        selection.forEach { media ->
                            if (media != null) {
                                add(media)
                            }
                        }
                    }
                    selectCallback.onMediaSelected(filtered)
                }

                override fun onCancel() {
                    selectCallback.cancel()
                }
            })
    }

    /**
     * Scenes other than VIDEO_FACE_CHANGE and DUAL_FACE_IMG skip face handling completely.
     */
    private fun handleMedia(
        activity: Activity,
        media: LocalMedia,
        request: SelectRequest,
        callback: MediaCallback
    ) {
        if (request.openScene != FunctionScene.VIDEO_FACE_CHANGE && request.openScene != FunctionScene.DUAL_FACE_IMG) {
            callback.onMediaSelected(media)
            return
        }

        // Face scenes: one face passes straight through, several faces let the user pick one.
        val faceCount = media.detectResponse.faceInfos?.size ?: 1
        // Worked cases: null faceInfos counts as 1 and passes through; a list of 3 opens the
        // dialog; an empty list gives 0 and only shows a toast, so the callback is not called.
        when {
            faceCount == 1 -> callback.onMediaSelected(media)
            faceCount > 1 -> {
                ImgFaceSelectDialog.show(
                    activity,
                    ImgFaceSelectDialog.Params(media, request.openScene),
                    object : ImgFaceSelectDialog.Callback {
                        override fun onSure() = callback.onMediaSelected(media)
                        // Closing or changing reopens the selector without asking for permission
                        // again. Because selectorType is left out here, the default type is used
                        // instead of request.selectorOpenType.
                        override fun onClose() = pickMedia(activity, request, callback)
                        override fun onChange() = pickMedia(activity, request, callback)
                    }
                )
            }
            else -> ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    /**
     * Runs two ads in sequence: the first shows as soon as it loads, and closing it triggers
     * showBonusAd.
     */
    private fun showPromoAd(activity: Activity) {
        AdLoader2.AdLoaderBuilder(AdTag.AD_44002)
            .enableShowOnLoad()
            .withListener(object : AdListener5() {
                override fun onAdClosed(ad: AdLoader2) {
                    super.onAdClosed(ad)
                    showBonusAd(activity)
                }
            })
            .build()
            .loadAd(activity)
    }

    /**
     * Shows on load with no listener, so nothing follows once it closes.
     */
    private fun showBonusAd(activity: Activity) {
        AdLoader2.AdLoaderBuilder(AdTag.AD_22004)
            .enableShowOnLoad()
            .build()
            .loadAd(activity)
    }

    private fun selectorTypeOf(request: SelectRequest): String {
        return request.selectorOpenType
    }

    /**
     * Loads the URL into the view through Glide, tied to the given context's lifecycle.
     */
    private fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    /**
     * Uses the same Glide call as loadImage; the thumbnail behaviour comes from setEnableThumbnail
     * in configureThumbnailPicker, not from this method.
     */
    private fun loadThumbnail(context: Context, url: String, imageView: ImageView) {
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    /**
     * Used only by launchImgToVideo. It limits the loader to one image with a camera entry and
     * tags it with the request's scene and page.
     */
    private fun configureImagePicker(request: SelectRequest, fragment: Fragment, requestCode: Int) {
        ImageLoaderConfig.create().apply {
            setMaxCount(1)
            setShowCamera(true)
            setSceneTag(SceneTag(request.openScene, request.fromPage))
            setImageLoader { context, url, view ->
                loadImage(context, url, view)
            }
            // requireActivity throws if the fragment is not attached to an activity when the
            // selector calls back.
            launch(fragment.requireActivity(), fragment, requestCode)
        }
    }

    /**
     * Used only by pickMedia. It is the same as configureImagePicker except that it enables
     * thumbnails and loads them through loadThumbnail.
     */
    private fun configureThumbnailPicker(request: SelectRequest, fragment: Fragment, requestCode: Int) {
        ImageLoaderConfig.create().apply {
            setEnableThumbnail(true)
            setMaxCount(1)
            setShowCamera(true)
            setSceneTag(SceneTag(request.openScene, request.fromPage))
            setImageLoader { context, url, view ->
                loadThumbnail(context, url, view)
            }
            launch(fragment.requireActivity(), fragment, requestCode)
        }
    }
}
