/*
 * One age-change list entry: icon, target age and description, plus the task result and unlock
 * flag that other code fills in later.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
data class AgeChangeBean(
    var icon: Int,
    var age: Int,
    var des: String,
    override val itemType: Int = 1,
    var ageChangeTaskBean: AgeChangeTaskBean? = null,
    var isUnlock: Boolean = false,
    val vipStatus: Int = 0
) : BaseBean(), MultiItemEntity {
    /**
     * VIP gating comes straight from vipStatus, which defaults to 0. The exec id is always empty.
     */
    override fun getExecVipFeatures(): Int = vipStatus

    override fun getExecId() = ""
}
