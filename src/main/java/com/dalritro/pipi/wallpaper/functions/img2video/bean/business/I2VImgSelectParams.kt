/*
 * Carries image-selection options (a face-check flag, a single-image flag and the sample items)
 * between Android components as a Parcelable. The parcel constructor reads the fields in the same
 * order that writeToParcel writes them: two flag bytes, then the typed list.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

import android.os.Parcel
import android.os.Parcelable
import com.luck.picture.lib.entity.I2VSampleItem

data class I2VImgSelectParams(
    val isCheckFace: Boolean,     // 是否检测人脸
    val isSingleImgType: Boolean, // 是否单张图片的类型
    val sampleList: List<I2VSampleItem>
) : Parcelable {

    /**
     * Each flag is read back as true for any nonzero byte, and a null list read from the parcel
     * becomes an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(I2VSampleItem.CREATOR) ?: emptyList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as single bytes: 1 for true and 0 for false.
        parcel.writeByte(if (isCheckFace) 1 else 0)
        parcel.writeByte(if (isSingleImgType) 1 else 0)
        parcel.writeTypedList(sampleList)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<I2VImgSelectParams> {
        override fun createFromParcel(parcel: Parcel) = I2VImgSelectParams(parcel)

        override fun newArray(size: Int): Array<I2VImgSelectParams?> = arrayOfNulls(size)
    }

}
