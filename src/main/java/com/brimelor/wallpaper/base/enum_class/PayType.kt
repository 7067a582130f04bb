package com.brimelor.wallpaper.base.enum_class

/** The pay channel chosen in the VIP dialog; [des] is the channel name reported with the purchase. */
enum class PayType(val des: String) {
    WX("wechat"),
    ALI("alipay"),
    NONE("none")
}
