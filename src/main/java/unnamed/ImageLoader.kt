/*
 * Both overloads start a Glide request tied to the view's lifecycle and put the result into the
 * view.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Loads an image (a link or a file path) into an ImageView with Glide. */
object ImageLoader {

    /** Corners are rounded by [radius] px when it is above 0. */
    @JvmStatic
    @JvmOverloads
    fun load(view: ImageView, url: String, radius: Int = 0) {
        val request = Glide.with(view).load(url)
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image; with
        // a radius of 0 or less the request gets no transform.
        if (radius > 0) request.transform(CenterCrop(), RoundedCorners(radius)).into(view) else request.into(view)
    }

    @JvmStatic
    fun load(view: ImageView, url: String, placeholder: Int, error: Int) {
        // The placeholder shows while the image loads and the error drawable shows if the load
        // fails; both are resource ids.
        Glide.with(view).load(url).placeholder(placeholder).error(error).into(view)
    }
}
