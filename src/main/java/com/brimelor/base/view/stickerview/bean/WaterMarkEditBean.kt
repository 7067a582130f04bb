/*
 * Holds the edit state of one watermark field as a Parcelable: a style switch, an edit switch,
 * optional title and content text, and a type. writeToParcel and the Parcel constructor depend on
 * the same fixed field order.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringDecoder

data class WaterMarkEditBean(
    var switchStyle: Boolean = true,
    val titleString: String? = null,
    var contentString: String? = null,
    val switchCan: Boolean = true,
    val type: WaterMarkEditType
) : Parcelable {
    // The type is not written to the parcel, so restoring one always fails.
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        TODO(StringDecoder.decode(""))
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each Boolean is written as one byte, 1 or 0, and the constructor reads any nonzero byte
        // back as true.
        parcel.writeByte(if (switchStyle) 1 else 0)
        // A null title or content string is written as null, and readString returns null for it.
        parcel.writeString(titleString)
        parcel.writeString(contentString)
        parcel.writeByte(if (switchCan) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WaterMarkEditBean> {
        override fun createFromParcel(parcel: Parcel): WaterMarkEditBean {
            return WaterMarkEditBean(parcel)
        }

        override fun newArray(size: Int): Array<WaterMarkEditBean?> {
            return arrayOfNulls(size)
        }
    }

}
