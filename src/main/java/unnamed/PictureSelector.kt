/*
 * A builder: create wraps an Activity, each setter stores one value and returns the same builder
 * for chaining, and forResult finishes it. Face-check settings go into one
 * FaceCheckPickerFragment.Options object that forResult passes with the listener to
 * FaceCheckPickerActivity.start; gallery settings are kept in fields and applied to a library
 * selection model in forResult.
 */
package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.FaceCheckPickerActivity
import com.luck.picture.lib.FaceCheckPickerFragment
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * The fork's picker builder: PictureSelector 3's gallery (the served library's selection settings) opened in the
 * fork's page, which checks the picked photo for the function it is picked for ([FaceCheckPickerFragment]).
 */
class PictureSelector private constructor(private val activity: Activity) {
    /**
     * Scene tag, function scene, selector type, face-check flags and sample list all end up in
     * this one object.
     */
    private val options = FaceCheckPickerFragment.Options()
    /**
     * Defaults: images only, one item, camera cell shown, four columns, preview on.
     */
    private var mimeType = SelectMimeType.ofImage()
    private var imageEngine: ImageEngine = MediaTypeProvider
    private var maxSelectNum = 1
    private var showCamera = true
    private var imageSpanCount = 4
    private var enablePreview = true
    private var fragmentCallback: ((Fragment, Int, Int) -> Unit)? = null

    fun setMimeType(mimeType: Int) = apply { this.mimeType = mimeType }

    fun setMediaType(imageEngine: ImageEngine) = apply { this.imageEngine = imageEngine }

    fun setSceneTag(sceneTag: SceneTag) = apply { options.sceneTag = sceneTag }

    fun setFunctionScene(scene: FunctionScene) = apply { options.scene = scene }

    fun setMaxSelectNum(maxSelectNum: Int) = apply { this.maxSelectNum = maxSelectNum }

    fun setShowCamera(showCamera: Boolean) = apply { this.showCamera = showCamera }

    fun setImageSpanCount(imageSpanCount: Int) = apply { this.imageSpanCount = imageSpanCount }

    fun setEnablePreview(enablePreview: Boolean) = apply { this.enablePreview = enablePreview }

    fun setSelectorType(selectorType: String) = apply { options.selectorType = selectorType }

    fun setCheckFace(checkFace: Boolean) = apply { options.checkFace = checkFace }

    fun setSingleImgType(singleImgType: Boolean) = apply { options.singleImgType = singleImgType }

    fun setSampleList(sampleList: List<I2VSampleItem>) = apply { options.sampleList = sampleList }

    fun setEnableFaceCheck(enableFaceCheck: Boolean) = apply { options.enableFaceCheck = enableFaceCheck }

    /** The camera cell of the gallery opens what [callback] launches for (fragment, camera mode, request code). */
    fun setFragmentCallback(callback: (Fragment, Int, Int) -> Unit) = apply { fragmentCallback = callback }

    /**
     * Call last, after all setters; each call builds a new selection model from the current field
     * values.
     */
    fun forResult(listener: OnResultCallbackListener<LocalMedia>) {
        val model = com.luck.picture.lib.basic.PictureSelector.create(activity)
            .openGallery(mimeType)
            .setImageEngine(imageEngine)
            .setMaxSelectNum(maxSelectNum)
            .isDisplayCamera(showCamera)
            .setImageSpanCount(imageSpanCount)
            .isPreviewImage(enablePreview)
        // The camera interceptor is installed only when setFragmentCallback was used, and it
        // passes fragment, camera mode and request code straight through.
        fragmentCallback?.let { callback ->
            model.setCameraInterceptListener { fragment, cameraMode, requestCode -> callback(fragment, cameraMode, requestCode) }
        }
        // The picked media reach listener from the started activity, which gets the options object
        // built by the setters.
        FaceCheckPickerActivity.start(activity, options, listener)
    }

    companion object {
        /**
         * The only way to get an instance, since the constructor is private.
         */
        fun create(activity: Activity) = PictureSelector(activity)
    }
}
