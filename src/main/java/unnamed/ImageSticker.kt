/*
 * Wraps one ImageView whose shown image follows the bitmap property.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

/**
 * An image element of the sticker editor (ImageMattingView): its bitmap, where its centre is first put (in percent of
 * the editor's width and height) and whether it shows mirrored.
 */
class ImageSticker(
    context: Context,
    bitmap: Bitmap?,
    val centerXPercent: Float,
    val centerYPercent: Float,
    flipped: Boolean,
) {
    val view: ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_XY
        // A scaleX of -1 mirrors the view horizontally about its pivot, which is the view's centre
        // by default.
        scaleX = if (flipped) -1f else 1f
        setImageBitmap(bitmap)
    }

    /**
     * Starts with the constructor's bitmap; assigning a new one, including null, also swaps the
     * view's image.
     */
    var bitmap: Bitmap? = bitmap
        set(value) {
            field = value
            view.setImageBitmap(value)
        }
}
