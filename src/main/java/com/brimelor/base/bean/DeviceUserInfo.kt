/*
 * Plain holder for one device's user record; every field defaults non-null except vipDate, which
 * may be null.
 */
package com.brimelor.base.bean

import androidx.annotation.Keep

@Keep
class DeviceUserInfo {
    var deviceId: String = ""

    var lastLoginDate: String = ""

    var newAble: Boolean = false

    var nickName: String = ""

    var prdId: String = ""

    var userId: String = ""

    var vip: Int = 0

    var vipDate: String? = ""
}
