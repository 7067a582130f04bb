/*
 * The when must cover every WaterMarkType to compile, so RECORD is the only type now; adding a
 * type breaks the build until that type gets a view here.
 */
package unnamed

import android.content.Context
import com.brimelor.base.view.stickerview.bean.WaterMarkType
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.brimelor.base.view.stickerview.watermark.BaseWaterMarkView
import com.brimelor.base.view.stickerview.watermark.RecordWaterView

/** Makes the watermark view of a bean's type. */
object WaterMarkViewFactory {
    fun create(context: Context, bean: WaterMarkViewBean): BaseWaterMarkView = when (bean.waterMarkType) {
        WaterMarkType.RECORD -> RecordWaterView(context, waterMarkViewBean = bean)
    }
}
