package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

import unnamed.MultiItemEntity
import unnamed.StringDecoder

@Keep
data class EmptyMultiItemBean(override val itemType: Int) : MultiItemEntity {
    override fun toString(): String = StringDecoder.decode("") + itemType + ")"
}
