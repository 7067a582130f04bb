/*
 * Describes one video material with VIP status, optional dual-face photo data and layered media
 * links, and list adapters always see it as view type 0. The mix URL getters take the first layer
 * of a given type, or return an empty string.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
open class MaterialBean(
    val modelCode: String? = "",//模型code
    val gender: Int = -1,//性别
    val activityId: String? = "",
    val materialId: String? = "",
    val name: String? = "",
    val thumbUrl: String? =  "",//缩略图
    val videoNo: String? = "",//视频编码
    val videoUrl: String? = "",//视频url
    val vipStatus: Int = 0,//是否是vip
    var isClick: Boolean = false,
    val layoutInfos: List<ImgStickerLayout> = emptyList(),//视频分层子链接
    val faceType: Int = 0,//1：开启双人人脸主图
    val photoFaceResp: PhotoFaceResp? = null,//双人照片参数
    var redirectInfo: MutableList<RedirectInfo>? = null
) : BaseBean(), MultiItemEntity {
    override val itemType: Int get() {
        return 0
    }

    /**
     * A missing videoNo becomes an empty id rather than null.
     */
    override fun getExecId() = videoNo ?: ""

    override fun getExecVipFeatures() = vipStatus

    override fun getExtName() = name ?: ""

    fun isDualFaceType() = faceType == 1

    fun getMixImgUrl(): String {
        if (layoutInfos.isNotEmpty()) {
            // Picks the first type 2 layer, and a missing layer or a null url yields an empty
            // string.
            return layoutInfos.firstOrNull { it.type == 2 }?.url ?: ""
        }
        return ""
    }

    fun getMixVideoUrl(): String {
        if (layoutInfos.isNotEmpty()) {
            return layoutInfos.firstOrNull { it.type == 1 }?.url ?: ""
        }
        return ""
    }
}
