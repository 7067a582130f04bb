/*
 * Supplies the resource ids of the frame's handle images and the id of its dash colour; isEnabled
 * decides whether the item may turn. Each getter returns an id, not a loaded drawable.
 */
package unnamed

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/** The art of a sticker item's frame (DecorationView): its handles' images, the dash colour, and whether it may turn. */
interface StickerResources {
    fun isEnabled(): Boolean

    @DrawableRes
    fun getCornerRes(): Int

    @DrawableRes
    fun getScaleRes(): Int

    @DrawableRes
    fun getFlipRes(): Int

    @DrawableRes
    fun getDeleteRes(): Int

    @DrawableRes
    fun getRotateRes(): Int

    @ColorInt
    fun getDashColor(): Int
}
