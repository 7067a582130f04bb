/*
 * Wallpaper list entry that reports its constructor type as the multi-item adapter's item type.
 * Its exec getters expose the numeric id as text, always return no author photo, and pass through
 * the VIP feature value. The other fields hold counts, preview, size, image groups and flags.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

@Keep
class GravityBean(
        var type: Int = 0,
) : BaseBean(), MultiItemEntity {
    override fun getExecId() = id.toString()
    override fun getExecAuthorPhoto(): AuthorBean? = null
    override fun getExecVipFeatures(): Int = vipFeatures
    var id: Int = 0
    /**
     * Computed on every read, so changing type later also changes the item type the adapter sees.
     */
    override val itemType: Int get() = type
    var depth: Int = 0
    var downloadCount: Int = 0
    var likeCount: Int = 0
    var previewImage: String? = null
    var size: Long = 0
    var wallpaperName: String? = null
    var imageGroup: ArrayList<GravityGroup>? = null
    //遮罩
    var maskAble: Boolean = false
    var sourceType: Int = 0

    var xlist: ArrayList<Float>? = null
    var fm: Boolean = true

    var mb: Boolean = false

    /**
     * Other classes can read this but not assign it, because the setter is private.
     */
    var vipFeatures: Int = 0
        private set
    /**
     * Prefixes every property declared here with a decoded label piece; null fields print as
     * "null" and lists use their own toString.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + type + StringDecoder.decode("") + id + StringDecoder.decode("") + depth + StringDecoder.decode("") + downloadCount + StringDecoder.decode("") + likeCount + StringDecoder.decode("") + previewImage + StringDecoder.decode("") + size + StringDecoder.decode("") + wallpaperName + StringDecoder.decode("") + imageGroup + StringDecoder.decode("") + maskAble + StringDecoder.decode("") + sourceType + StringDecoder.decode("") + xlist + StringDecoder.decode("") + fm + StringDecoder.decode("") + mb + StringDecoder.decode("") + vipFeatures + ")"
    }

}
