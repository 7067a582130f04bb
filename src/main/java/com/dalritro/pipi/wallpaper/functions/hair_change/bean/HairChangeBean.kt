/*
 * Holds one hairstyle entry with its level, unlock, VIP and free flags and an optional result, and
 * feeds the BaseBean hooks: an empty exec id, a name picked by level, and the VIP status.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.bean

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean

import unnamed.StringDecoder

@Keep
data class HairChangeBean(
    /*发型等级*/
    val level: Int,
    /*是否解锁*/
    var isUnlock: Boolean = false,
    /*是否会员发型*/
    val vipStatus: Int = 0,
    var hairResultBean: HairResultBean? = null,
    var isFree: Boolean = false
) : BaseBean() {
    override fun getExecId(): String {
        return ""
    }

    override fun getExtName(): String {
        // Only levels 1, 2 and 3 take a decoded name; any other level, such as 0 or 4, yields an
        // empty string.
        return if (level == 1) {
            StringDecoder.decode("")
        } else if (level == 2) {
            StringDecoder.decode("")
        } else if (level == 3) {
            StringDecoder.decode("")
        } else {
            ""
        }
    }

    override fun getExecVipFeatures(): Int {
        // Passes vipStatus through unchanged, 0 unless set.
        return vipStatus
    }

}
