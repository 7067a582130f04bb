/*
 * Holds a surname avatar's text-area style, decoded by kotlinx.serialization and passed as a
 * Parcelable. Both the parcel constructor and writeToParcel follow declaration order (fontColor,
 * h, shadowColor, strokeColor, strokeWidth, w, x, y), so a new field must take the same place in
 * both.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

/**
 * 姓氏头像生成器 - 文字区域与样式：模板图上的位置 (x, y, w, h)，描边宽度 (dp) 与颜色、字色、阴影色
 */
@Serializable
@Keep
data class LastNameAvatarInfo(
    var fontColor: String = "",
    var h: Int = 0,
    var shadowColor: String = "",
    var strokeColor: String = "",
    var strokeWidth: Int = 0,
    var w: Int = 0,
    var x: Int = 0,
    var y: Int = 0
) : Parcelable {
    /**
     * A null color string reads back as an empty string, never null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fontColor)
        parcel.writeInt(h)
        parcel.writeString(shadowColor)
        parcel.writeString(strokeColor)
        parcel.writeInt(strokeWidth)
        parcel.writeInt(w)
        parcel.writeInt(x)
        parcel.writeInt(y)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LastNameAvatarInfo> {
        override fun createFromParcel(parcel: Parcel): LastNameAvatarInfo {
            return LastNameAvatarInfo(parcel)
        }

        override fun newArray(size: Int): Array<LastNameAvatarInfo?> {
            return arrayOfNulls(size)
        }
    }
}
