/*
 * Holds one watermark choice as two drawable ints plus a type, passed between Android components
 * as a Parcelable. CREATOR sends each parcel to the secondary constructor, which reads the ints in
 * the order writeToParcel wrote them.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringDecoder

data class WaterMarkBean(
    val drawable: Int, val smallDrawable: Int, val type: WaterMarkType
) : Parcelable {
    // The type is not written to the parcel, so restoring one always fails.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        TODO(StringDecoder.decode(""))
    ) {
    }

    /**
     * The order matters: drawable is written before smallDrawable, and the readInt calls in the
     * Parcel constructor expect that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(drawable)
        parcel.writeInt(smallDrawable)
    }

    /**
     * Zero means this parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WaterMarkBean> {
        override fun createFromParcel(parcel: Parcel): WaterMarkBean {
            return WaterMarkBean(parcel)
        }

        override fun newArray(size: Int): Array<WaterMarkBean?> {
            return arrayOfNulls(size)
        }
    }

}
