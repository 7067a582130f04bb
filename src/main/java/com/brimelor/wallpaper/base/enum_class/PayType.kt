/*
 * NONE carries code 0 and the name "none", beside the 1 and 2 of the two real channels.
 */
package com.brimelor.wallpaper.base.enum_class

/**
 * The pay channel chosen in the VIP dialog; [des] is the channel name reported with the purchase,
 * [code] the channel's number in the product list and the pay request (1 WeChat, 2 Alipay).
 */
enum class PayType(val des: String, val code: Int) {
    WX("wechat", 1),
    ALI("alipay", 2),
    NONE("none", 0)
}
