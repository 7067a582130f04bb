/*
 * Wraps one mutable DeviceUserInfo as a message whose string form ends with that info and ")".
 */
package com.brimelor.base.message

import androidx.annotation.Keep
import com.brimelor.base.bean.DeviceUserInfo
import unnamed.StringDecoder

/** 标识当前设备信息 */
@Keep
data class DevicesLoginMessage(var deviceInfo: DeviceUserInfo) {

    override fun toString(): String {
        return StringDecoder.decode("") + deviceInfo + ")"
    }
}
