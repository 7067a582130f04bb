/*
 * Models one cartoon style entry for a multi-type list. Each entry has an icon resource, an item
 * type and, once a conversion has run, its result.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean

import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

@Keep
data class CartoonChangeBean(
    var icon: Int,
    override val itemType: Int = 1,
    var result: CartoonResultBean? = null   // 转化结果
) : BaseBean(), MultiItemEntity{
    override fun getExecId() = ""
    override fun getExecVipFeatures() = 2

    /**
     * Type 0 marks the default entry, while new entries default to type 1.
     */
    fun isDefault() = itemType == 0

    /**
     * An entry counts as unlocked once a conversion result is attached.
     */
    fun isUnlock(): Boolean {
        return result != null
    }

    override fun toString(): String {
        return "${StringDecoder.decode("")}$icon${StringDecoder.decode("")}$itemType${StringDecoder.decode("")}$result)"
    }
}
