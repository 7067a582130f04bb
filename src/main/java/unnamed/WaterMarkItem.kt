/*
 * Sticker item whose view is a watermark built from its bean. createView keeps that view so
 * requestResize can later copy its measured content size into the item's height and layout params,
 * then refresh.
 */
package unnamed

import android.content.Context
import android.view.View
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.brimelor.base.view.stickerview.watermark.BaseWaterMarkView

class WaterMarkItem(private val context: Context, val bean: WaterMarkViewBean) :
    StickerItem(context, StringDecoder.decode("")) {
    var waterMarkView: BaseWaterMarkView? = null

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun createView(): View {
        return WaterMarkViewFactory.create(context, bean).also {
            waterMarkView = it
        }!!
    }

    /**
     * Posted so it reads sizes after the next layout pass; it does nothing before createView has
     * run.
     */
    fun requestResize() {
        waterMarkView?.post {
            // Size the item to the measured watermark content
            contentHeight = waterMarkView!!.viewContent.measuredHeight.toDouble()
            params.width = waterMarkView!!.viewContent.measuredWidth
            params.height = contentHeight.toInt()
            refreshView()
        }
    }
}
