/*
 * Names the two upload image type codes, 1 and 2, that a material's imgType holds.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

/**
 * 素材要求上传的图片类型（I2VListItem.imgType）：两张图拼接，或一张合照
 */
enum class I2VUploadImgType(val type: Int) {
    GROUP(1),
    TWO(2),
}
