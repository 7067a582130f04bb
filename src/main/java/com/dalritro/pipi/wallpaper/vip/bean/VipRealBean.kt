/*
 * Mutable price option held in VipProductBean.discountList, pairing an Int discount id with string
 * payable amount, goods id, discount amount and text.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

@Keep
class VipRealBean() {

    /**
     *   该金额满足优惠的id
     */
    var discountId = 0

    /**
     *   实际支付金额
     */
    var actualAmount: String = ""

    /**
     *   实际对应的商品的id
     */
    var actualGoodsId: String = ""

    /**
     *   优惠金额
     */
    var discountAmount: String = ""

    /**
     *   该优惠的文本描述
     */
    var discountDoc: String = ""

}
