/*
 * Overrides the picker's result step: onResultEvent hands the pick to a check helper chosen by
 * scene and calls the superclass's onResultEvent only from that helper's success callback. The
 * options come from the shared companion field that FaceCheckPickerActivity.start fills, so the
 * scene used is the one from the last start. Single-photo scenes report failure through the error
 * dialog; image-to-video lists each image's result in its own dialog. In both cases nothing is
 * returned.
 */
package com.luck.picture.lib

import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.dialog.FaceCheckErrorDialog
import com.luck.picture.lib.dialog.I2VInvalidDialog
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import razerdp.basepopup.BasePopupWindow
import unnamed.DetectFaceCallback
import unnamed.SceneTag

/**
 * PictureSelector's gallery with the fork's step before the result: the picked photo is copied to the cache and
 * checked for the function it is picked for (face detection, the dual-face check, the hair-change face shape, the
 * image-to-video checks). What passes goes back to the caller; a failed check shows [FaceCheckErrorDialog] and the
 * user stays in the gallery to pick another photo.
 */
class FaceCheckPickerFragment : PictureSelectorFragment() {

    /** The fork's picker settings besides PictureSelector's own. */
    class Options(
        var scene: FunctionScene = FunctionScene.UNKNOWN,
        var sceneTag: SceneTag? = null,
        var selectorType: String = "",
        var checkFace: Boolean = false,
        var singleImgType: Boolean = false,
        var sampleList: List<I2VSampleItem> = emptyList(),
        var enableFaceCheck: Boolean = false,
    )

    override fun onResultEvent(result: ArrayList<LocalMedia>) {
        /**
         * An empty result skips every check and is returned as it is.
         */
        val media = result.firstOrNull() ?: return super.onResultEvent(result)
        val scene = options.scene
        /**
         * Without a scene tag the helpers get a PageTag built from an empty name.
         */
        val fromPage = options.sceneTag?.fromPage ?: PageTag("")
        /**
         * Only the first media is checked, except for IMG_TO_VIDEO, which checks the whole result
         * list, with checkFace deciding whether faces are checked.
         */
        when (scene) {
            FunctionScene.DUAL_FACE_IMG -> DualFaceMediaExecHelper.execMediaCheck(
                this, DualFaceMediaExecHelper.DualFaceParams(media, options.selectorType, fromPage),
                object : DualFaceMediaExecHelper.DetectCallback {
                    override fun onSuccess(response: DetectResponse) {
                        // The response is stored on the media; LocalMedia parcels it as JSON, so
                        // it reaches the caller with the result.
                        media.detectResponse = response
                        // The qualified super call returns the result through the library's own
                        // path; a plain onResultEvent call here would reach this override and
                        // start the check again.
                        super@FaceCheckPickerFragment.onResultEvent(result)
                    }

                    // A failed check returns nothing; the error dialog is chosen by the scene.
                    override fun onFail(failMsg: String) = showCheckError(scene)
                })

            FunctionScene.HAIR_CHANGE -> HairChangeMediaExecuteHelper.execMediaCheck(
                this, MediaExecuteHelper.Params(media, scene, options.selectorType, fromPage),
                object : HairChangeMediaExecuteHelper.MediaCheckCallback {
                    // Hair change stores no detect response here; the helper's success alone lets
                    // the result through.
                    override fun onSuccess(media: LocalMedia) = super@FaceCheckPickerFragment.onResultEvent(result)

                    override fun onFailed(failMsg: String) = showCheckError(scene)
                })

            FunctionScene.IMG_TO_VIDEO -> MultiMediaExecuteHelper.checkMedias(
                this, MultiMediaExecuteHelper.MultiMediaParams(result, scene, options.selectorType, fromPage, options.checkFace),
                object : MultiMediaExecuteHelper.MediaCheckCallback {
                    override fun onMediasAccepted(medias: List<LocalMedia>) = super@FaceCheckPickerFragment.onResultEvent(result)

                    // When images fail, the dialog lists each one's result; closing it does
                    // nothing further, so the gallery stays open.
                    override fun onResultsReady(results: List<MultiMediaExecuteHelper.MediaCheckResult>) =
                        I2VInvalidDialog.show(requireContext(), results.map { it.result }, object : BasePopupWindow.OnDismissListener() {
                            override fun onDismiss() {}
                        })
                })

            else -> MediaExecuteHelper.execMedia(
                requireContext(), MediaExecuteHelper.Params(media, scene, options.selectorType, fromPage),
                object : DetectFaceCallback {
                    // Every other scene goes through the general face detection, which stores its
                    // response on the media like the dual-face path.
                    override fun onSuccess(data: DetectResponse) {
                        media.detectResponse = data
                        super@FaceCheckPickerFragment.onResultEvent(result)
                    }

                    override fun onFailed() = showCheckError(scene)
                })
        }
    }

    private fun showCheckError(scene: FunctionScene) {
        // The fragment may already be detached when a slow check answers; then no dialog is shown.
        val context = context ?: return
        XPopup.Builder(context).asCustom(FaceCheckErrorDialog(context, scene, object : FaceCheckErrorDialog.ActionListener {
            override fun onChangeImage() {}

            // onPlay leaves through the picker's back-key exit; onChangeImage does nothing, so the
            // user stays to pick again.
            override fun onPlay() = onKeyBackFragmentFinish()
        })).show()
    }

    companion object {
        /** The settings of the gallery being opened, beside PictureSelector's own in its SelectorProviders. */
        var options = Options()
    }
}
