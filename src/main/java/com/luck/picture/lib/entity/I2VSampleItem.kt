/*
 * Parcelable value holding a sample's url, id and combineType. writeToParcel writes the three
 * fields in the same order the Parcel constructor reads them back, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.luck.picture.lib.entity

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringDecoder

data class I2VSampleItem(
    val url: String,
    val id: Int,
    val combineType: Int
) : Parcelable {

    /**
     * A null string read from the parcel becomes an empty url, so url is never null after
     * unparcelling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(id)
        parcel.writeInt(combineType)
    }

    override fun toString(): String = "${StringDecoder.decode("")}$url${StringDecoder.decode("")}$id${StringDecoder.decode("")}$combineType)"

    companion object CREATOR : Parcelable.Creator<I2VSampleItem> {
        override fun createFromParcel(parcel: Parcel): I2VSampleItem = I2VSampleItem(parcel)

        override fun newArray(size: Int): Array<I2VSampleItem?> = arrayOfNulls(size)
    }

}
