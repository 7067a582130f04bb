/*
 * Passes one image-to-video material between screens as a hand-written Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR
 * rebuilds items from a parcel.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 图生视频素材（列表条目）：封面、示例视频、上传图片类型、是否检测人脸、示例图、预计等待秒数
 */
@Keep
data class I2VListItem(
    var id: Int = 0,
    var title: String = "",
    var materialName: String = "",
    var imageUrl: String = "",
    var thumbUrl: String = "",
    var videoUrl: String = "",
    var status: Int = 0,
    var imgType: Int = 0,
    var checkFace: Int = 0,
    var waitTime: Int = 0,
    var phToVodGraphDtos: List<PhToVodGraphDto> = emptyList(),
) : Parcelable {

    /**
     * A null string or a missing sample list reads back as the primary constructor's default, so a
     * parcelled item never holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(PhToVodGraphDto.CREATOR) ?: emptyList(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(materialName)
        parcel.writeString(imageUrl)
        parcel.writeString(thumbUrl)
        parcel.writeString(videoUrl)
        parcel.writeInt(status)
        parcel.writeInt(imgType)
        parcel.writeInt(checkFace)
        parcel.writeInt(waitTime)
        // Written last with writeTypedList, to match createTypedArrayList(PhToVodGraphDto.CREATOR)
        // at the end of the reading constructor.
        parcel.writeTypedList(phToVodGraphDtos)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<I2VListItem> {
        override fun createFromParcel(parcel: Parcel) = I2VListItem(parcel)

        override fun newArray(size: Int): Array<I2VListItem?> = arrayOfNulls(size)
    }
}
