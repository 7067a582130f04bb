/*
 * Implements PictureSelector's ImageEngine on Glide as a single object, which provide returns.
 * Every method starts from Glide.with(context), so requests follow that context's lifecycle. Album
 * covers load as bitmaps, and grid cells and covers are center-cropped, while plain loads apply no
 * transformation.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine

/** The picker's image engine: PictureSelector shows the gallery's images through Glide. */
object MediaTypeProvider : ImageEngine {
    fun provide(): ImageEngine = this

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        // override decodes the image at maxWidth by maxHeight, so a large photo is not decoded at
        // full size for a small view.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).centerCrop().into(imageView)
    }

    override fun pauseRequests(context: Context) {
        // Pausing and resuming act on every request of that context's Glide manager, not only the
        // picker's.
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }
}
