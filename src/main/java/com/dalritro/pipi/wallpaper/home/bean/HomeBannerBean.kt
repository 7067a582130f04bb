/*
 * Holds one home banner entry read by kotlinx.serialization; tapType is the only field with a
 * default, so every other property has to be supplied when an instance is built.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class HomeBannerBean(
    /**
     * 分类CODE
     */
    var categoryCode: String,
    /**
     * 模型CODE
     */
    var modelCode: String,
    /**
     * 名称
     */
    var name: String,
    /**
     * 跳转配置
     */
    var redirectInfo: List<RedirectInfo>?,
    /**
     * 跳转ID
     */
    var tapId: String,
    /**
     * 跳转类型
     */
    var tapType: Int? = 0,
    /**
     * 缩略图
     */
    var thumbUrl: String,
    /**
     * 详情图
     */
    var detailUrl: String,
    /**
     * 广告类型
     */
    var type: Int,
)
