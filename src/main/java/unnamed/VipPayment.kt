/*
 * Carries the mutable state of one VIP purchase: the activity, product, pay type, channel, order
 * id, status and listener. Its companion builds a JSON string that pairs a bean type code with an
 * order id.
 */
package unnamed

import android.app.Activity

import com.brimelor.base.bean.BaseBean
import com.brimelor.base.bean.BeanType
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.PayViewHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import org.json.JSONObject

class VipPayment constructor(
    activity: Activity,
    vipProductBean: VipProductBean,
    payType: PayType = PayType.NONE
) {

    var isEnabled: Boolean = true

    /**
     * 上下文
     */
    var activity: Activity = activity

    /**
     * 支付相关
     */
    var payViewHelper: PayViewHelper? = null

    /**
     * 传入参数
     */
    var vipProductBean = vipProductBean

    /**
     * 支付方式
     */
    var payType = payType

    var payChannel = ""

    var orderId = ""

    /**
     * Starts at -1, while payChannel and orderId start empty.
     */
    var payStatus = -1

    /**
     * 监听
     */
    var listener: PayCallback2? = null

    var baseBean: BaseBean? = null


    companion object {

        /**
         * Stores type.code and orderId under keys from StringDecoder.decode, then returns the
         * object's serialized text.
         */
        fun buildJsonPayload(type: BeanType, orderId: String): String {
            val jsObject = JSONObject()
            jsObject.put(StringDecoder.decode(""), type.code)
            jsObject.put(StringDecoder.decode(""), orderId)
            return jsObject.toString()
        }
    }

}
