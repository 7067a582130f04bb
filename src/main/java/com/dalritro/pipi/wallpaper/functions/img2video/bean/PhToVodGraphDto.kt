/*
 * Carries a graph URL, an id and a combination type, serializable through kotlinx.serialization
 * and parcelable for passing between Android components.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

import unnamed.StringDecoder

@Serializable
data class PhToVodGraphDto(
    var graphUrl: String = "",
    var id: Int = 0,
    var combinType: Int = 0
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them; a null string comes back as
     * empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
    )

    /**
     * This order must match the parcel constructor, or the fields are read back wrongly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(graphUrl)
        dest.writeInt(id)
        dest.writeInt(combinType)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
       return StringDecoder.decode("") + graphUrl + StringDecoder.decode("") + id +
     StringDecoder.decode("") + combinType +
     ")"
    }

    companion object CREATOR : Parcelable.Creator<PhToVodGraphDto> {
        override fun createFromParcel(parcel: Parcel): PhToVodGraphDto {
            return PhToVodGraphDto(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<PhToVodGraphDto?> {
            return arrayOfNulls(size)
        }
    }
}
