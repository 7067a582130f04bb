/*
 * Builds its view on the first getView and reuses it after that. params is one shared LayoutParams
 * instance: callers change its fields and then call refreshView to apply them. The handle sizes
 * are companion fields, so all items share them.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * An item of the sticker view: the view it shows ([createView], made once), its size on the sticker view ([params],
 * applied by [refreshView]) and its name. [width], [height] and [offset] are the sizes of the frame's handles
 * (set by DecorationView.initBitmaps).
 */
abstract class StickerItem(private val context: Context, val name: String) : Cloneable {

    companion object {
        var width = 0
        var height = 0
        var offset = 0
    }

    val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    var contentHeight = 0.0

    private var view: View? = null

    protected abstract fun createView(): View

    /**
     * The first call creates and caches the view, and every later call returns that same view.
     */
    fun getView(): View = view ?: createView().also {
        it.layoutParams = params
        view = it
    }

    fun refreshView() {
        // Does nothing until getView has created the view.
        view?.layoutParams = params
    }

    /** How many views the item shows. */
    fun getCount(): Int = (view as? ViewGroup)?.childCount ?: 1
}
