/*
 * A data bean for one wallpaper list item, holding its media URLs, counts, tags, author and UI
 * flags. The constructor's `type` is returned as `itemType`, so a multi-item adapter can pick a
 * layout for each entry. The overridden `getExec*` methods expose the id, author and VIP flags
 * through the `BaseBean` contract. `coverUrl` and `bgUrl` are read from the first and second
 * entries of `imageGroup`.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean

import unnamed.StringDecoder
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
open class WallPaperBean(var type: Int = 0) : BaseBean(), MultiItemEntity {

    /**
     * The value is nullable but starts as an empty string, so callers must handle both null and
     * empty.
     */
    var videoUrl: String? = ""

    var downloadUrl: String? = ""

    var collectNumStr: String = ""

    var designer: String = ""

    var likeNumStr: String = ""

    var tags: String? = ""

    var id: Int = 0

    var userMakeWallpaperId: String? = null

    var wallpaperImg: String = ""

    var wallpaperName: String = ""

    var imageGroup: ArrayList<BigImageBean>? = arrayListOf()

    var videoSize: String = ""

    var reSizeImg: String = ""

    var videoImg: String? = ""

    var imgUrls: ArrayList<String>? = arrayListOf()

    /**
     * The setter is private, so outside code can read this value but cannot assign it.
     */
    var vipFeatures: Int = 0
        private set

    var author: AuthorBean? = null

    var tagDes: String? = ""

    var tagName: String? = ""

    var tagDayStr: String? = ""

    var rowDoc: String? = ""

    var week: String? = ""

    /**
     * Unlike the other lists here, this one is non-null and starts empty.
     */
    var wds: ArrayList<KeyWordsBean> = arrayListOf()

    var previewImage: String? = ""

    var make: Boolean = false

    /**
     * 壁纸来源是否为用户制作
     */
    var userMakeWallpaper: Boolean = false

    var isOccupy:Boolean = false

    /**
     * 是否选中
     */
    var isSelect:Boolean = false

    /**
     * 是否被点击
     */
    var isClick:Boolean = false

    /**
     * 开始播放的时间
     */
    var startPlayTime:Long = 0

    var categoryId:Int = 0

    /**
     * 本地地址相关信息
     */
    var localPathBean: LocalPathBean? = null

    /**
     * Converts the numeric id to a decimal string, so the default id of 0 yields "0".
     */
    override fun getExecId(): String {
        return id.toString()
    }

    override fun getExecAuthorPhoto(): AuthorBean? {
        return author
    }

    /**
     * Returns the stored `vipFeatures` value unchanged.
     */
    override fun getExecVipFeatures(): Int {
        return vipFeatures
    }


    /**
     * The elvis operator binds tighter than `>=`, so a null group counts as size 0. Any null along
     * the path gives an empty string. For example, a group of one image gives that image's
     * `imgUrl`.
     */
    val coverUrl: String
        get() = if (imageGroup?.size ?: 0 >= 1) {
            val mB = imageGroup?.get(0)
            mB?.imgUrl ?: ""
        } else {
            ""
        }

    /**
     * This needs at least two images. With one image the result is "", even when `coverUrl` is
     * set.
     */
    val bgUrl: String
        get() = if (imageGroup?.size ?: 0 >= 2) {
            val mB = imageGroup?.get(1)
            mB?.imgUrl ?: ""
        } else {
            ""
        }

    /**
     * 收藏状态
     */
    var collectStatus: Boolean = false

    /**
     * 点赞状态，是否点赞
     */
    var likeStatus: Boolean = false

    var downloadNum: Int = 0

    var likeNum: Int = 0

    var collectNum: Int = 0

    /**
     * Returns the constructor's `type` on each read, so it follows any later change to `type`.
     */
    override val itemType: Int get() {
        return type
    }

    /**
     * Joins most fields in a fixed order, with a separator from `StringDecoder` before each field,
     * and ends with ")". It also reads `pageNo`, `wallpaperExposure` and
     * `wallpaperIntentionPercent`, which this class does not declare.
     */
    override fun toString(): String {
        return StringDecoder.decode("") +
                type +
                StringDecoder.decode("") +
                pageNo +
                StringDecoder.decode("") +
                videoUrl +
                StringDecoder.decode("") +
                downloadUrl +
                StringDecoder.decode("") +
                collectNum +
                StringDecoder.decode("") +
                collectNumStr +
                StringDecoder.decode("") +
                designer +
                StringDecoder.decode("") +
                likeNum +
                StringDecoder.decode("") +
                likeNumStr +
                StringDecoder.decode("") +
                tags +
                StringDecoder.decode("") +
                downloadNum +
                StringDecoder.decode("") +
                wallpaperImg +
                StringDecoder.decode("") +
                likeStatus +
                StringDecoder.decode("") +
                id +
                StringDecoder.decode("") +
                wallpaperName +
                StringDecoder.decode("") +
                categoryId +
                StringDecoder.decode("") +
                collectStatus +
                StringDecoder.decode("") +
                imageGroup +
                StringDecoder.decode("") +
                videoSize +
                StringDecoder.decode("") +
                reSizeImg +
                StringDecoder.decode("") +
                vipFeatures +
                StringDecoder.decode("") +
                author +
                StringDecoder.decode("") +
                wallpaperExposure +
                StringDecoder.decode("") +
                wallpaperIntentionPercent +
                StringDecoder.decode("") +
                imgUrls +
                StringDecoder.decode("") +
                tagDes +
                StringDecoder.decode("") +
                tagName +
                StringDecoder.decode("") +
                tagDayStr +
                StringDecoder.decode("") +
                rowDoc +
                StringDecoder.decode("") +
                week +
                StringDecoder.decode("") +
                itemType +
                ")"
    }
}
