/*
 * Kept through code shrinking so its field name still matches parsed data; 0 until filled.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

/** A pay channel a VIP product can be bought through: [channelCode] is PayType.code (1 WeChat, 2 Alipay). */
@Keep
class PayChannel {
    var channelCode: Int = 0
}
