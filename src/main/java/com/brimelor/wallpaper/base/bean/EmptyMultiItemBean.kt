/*
 * A placeholder list item that carries only a view type for multi-type adapters, printed after a
 * decoded prefix.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

@Keep
data class EmptyMultiItemBean(override val itemType: Int) : MultiItemEntity {
    override fun toString(): String = StringDecoder.decode("") + itemType + ")"
}
