/*
 * The layers are the material's own objects: each one gets its bitmap set in place, and that same
 * list is handed back.
 */
package unnamed

import android.content.Context
import com.bumptech.glide.Glide
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the bitmaps of a sticker material's layers off the main thread and hands the layers back on it, with
 * the id of this load (a newer load makes an older one stale); a layer whose image fails stays without bitmap.
 */
class ImgStickerLoader(private val context: Context, private val bean: ImgStickerBean, private val loaderId: String) {

    interface LoadCallback {
        fun onLoaded(layerList: List<ImgStickerLayout>, loaderId: String)
    }

    fun load(callback: LoadCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            // Glide's submit().get() blocks its thread, so the loads run on the IO dispatcher, one
            // layer after another.
            val layers = withContext(Dispatchers.IO) {
                bean.layoutList.onEach { layer ->
                    layer.bitmap = try {
                        // Uses the application context, so the request is not tied to an
                        // activity's lifecycle.
                        Glide.with(context.applicationContext).asBitmap().load(layer.url).submit().get()
                    } catch (e: Exception) {
                        // Any failure, interruption included, leaves that layer's bitmap null
                        // while the remaining layers still load.
                        null
                    }
                }
            }
            // Runs back on the main thread; loaderId is passed back unchanged so the receiver can
            // match the result to its load.
            callback.onLoaded(layers, loaderId)
        }
    }
}
