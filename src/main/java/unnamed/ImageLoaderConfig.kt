/*
 * Holds builder-style settings, where each setter returns the same instance through apply, and
 * provides launch. launch opens the device camera app to take a photo and has it written to a
 * MediaStore Uri made from the picker's selector config. The photo comes back through the
 * fragment's onActivityResult under the given request code.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.utils.MediaStoreUtils

/**
 * The camera the picker's camera cell opens. The fork's own camera page is not in the tree, so the shot is taken
 * with the device's camera app into the picker's camera output, which the gallery then adds as the picked photo.
 */
class ImageLoaderConfig private constructor() {
    private var maxCount = 1
    private var showCamera = true
    private var enableThumbnail = false
    private var sceneTag: SceneTag? = null
    private var imageLoader: ((Context, String, ImageView) -> Unit)? = null

    fun setMaxCount(maxCount: Int) = apply { this.maxCount = maxCount }

    fun setShowCamera(showCamera: Boolean) = apply { this.showCamera = showCamera }

    fun setEnableThumbnail(enableThumbnail: Boolean) = apply { this.enableThumbnail = enableThumbnail }

    fun setSceneTag(sceneTag: SceneTag) = apply { this.sceneTag = sceneTag }

    fun setImageLoader(imageLoader: (Context, String, ImageView) -> Unit) = apply { this.imageLoader = imageLoader }

    /** Takes a photo for [fragment], answered to its onActivityResult with [requestCode]. */
    fun launch(activity: Activity, fragment: Fragment, requestCode: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no camera app can handle the intent, the call returns without launching, so the
        // fragment gets no result at all.
        if (intent.resolveActivity(activity.packageManager) == null) return
        // If no output Uri can be made, nothing is launched either.
        val output = MediaStoreUtils.createCameraOutImageUri(activity, SelectorProviders.getInstance().selectorConfig)
            ?: return
        // EXTRA_OUTPUT makes the camera write the full photo to that Uri rather than return a
        // thumbnail in the result intent.
        fragment.startActivityForResult(intent.putExtra(MediaStore.EXTRA_OUTPUT, output), requestCode)
    }

    companion object {
        /**
         * The constructor is private, so create is the only way to get an instance.
         */
        fun create() = ImageLoaderConfig()
    }
}
