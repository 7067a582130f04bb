/*
 * Holds one landing wallpaper entry with its counts, images and element groups, and plugs into a
 * multi-type list adapter, whose view type comes straight from the constructor's type argument.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

@Keep
class LandingBean(var type: Int = 0) : BaseBean(), MultiItemEntity {
    var auhor: String? = null
    var downloadCount : Int = 0
    /**
     * Starts as an empty list, so callers can iterate it without a null check.
     */
    var elementGroup : ArrayList<LandingElementGroupBean> = arrayListOf()
    var id : Int = 0
    var likeCount : Int = 0
    var previewImage : String? = null
    var sourceImage : String? = null
    var size : Int = 0
    var vipFeatures : Int = 0
    var wallpaperName : String? = null
    var userMake = false
    var make = false
        /**
         * Only code inside this class can assign it.
         */
        private set
    override val itemType: Int get() = type
    override fun toString(): String {
        return "${StringDecoder.decode("")}$type${StringDecoder.decode("")}$auhor${StringDecoder.decode("")}$downloadCount${StringDecoder.decode("")}$elementGroup${StringDecoder.decode("")}$id${StringDecoder.decode("")}$likeCount${StringDecoder.decode("")}$previewImage${StringDecoder.decode("")}$sourceImage${StringDecoder.decode("")}$size${StringDecoder.decode("")}$vipFeatures${StringDecoder.decode("")}$wallpaperName${StringDecoder.decode("")}$userMake${StringDecoder.decode("")}$make)"
    }

    /**
     * Exposes the numeric id as text, so id 42 yields "42".
     */
    override fun getExecId() = id.toString()

    override fun getExecVipFeatures() = vipFeatures

    /**
     * Landing entries supply no author photo.
     */
    override fun getExecAuthorPhoto(): AuthorBean? = null
}
