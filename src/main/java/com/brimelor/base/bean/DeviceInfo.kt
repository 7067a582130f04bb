/*
 * accountInfo starts null and stays null unless the answer fills it, so readers must check it.
 */
package com.brimelor.base.bean

import androidx.annotation.Keep

/** The server's answer to the device login: the account bound to this device. */
@Keep
class DeviceInfo {
    var accountInfo: DeviceUserInfo? = null
}
