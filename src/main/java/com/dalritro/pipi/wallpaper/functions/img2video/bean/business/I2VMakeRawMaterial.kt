/*
 * Bundles what making needs into one Parcelable passed to the making screen: the source type, the
 * sample id list, the picked media and the material. The type travels as its ordinal, so
 * reordering the Type constants changes what a parcel reads back.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

import android.os.Parcel
import android.os.Parcelable
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.luck.picture.lib.entity.LocalMedia

/**
 * 制作原始素材：选中的图片，及它们全部来自示例图时的示例 id 列表（SAMPLE，直接取示例视频），否则 CUSTOM（上传用户图片制作）
 */
data class I2VMakeRawMaterial(
    val type: Type,
    val sampleIdList: String,
    val medias: List<LocalMedia>,
    val item: I2VListItem,
) : Parcelable {

    enum class Type { SAMPLE, CUSTOM }

    fun getListItem(): I2VListItem = item

    fun getMediaList(): List<LocalMedia> = medias

    constructor(parcel: Parcel) : this(
        Type.values()[parcel.readInt()],
        parcel.readString() ?: "",
        parcel.createTypedArrayList(LocalMedia.CREATOR) ?: emptyList(),
        parcel.readParcelable(I2VListItem::class.java.classLoader) ?: I2VListItem(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type.ordinal)
        parcel.writeString(sampleIdList)
        parcel.writeTypedList(medias)
        parcel.writeParcelable(item, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<I2VMakeRawMaterial> {
        override fun createFromParcel(parcel: Parcel) = I2VMakeRawMaterial(parcel)

        override fun newArray(size: Int): Array<I2VMakeRawMaterial?> = arrayOfNulls(size)
    }
}
