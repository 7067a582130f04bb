/*
 * Holds the text values and on/off flags of a watermark's fields (bid, height, weight, city with
 * address, date with week, age, sex, name, content) together with a required type, and makes them
 * Parcelable. writeToParcel emits strings and byte flags in a fixed order that the Parcel
 * constructor reads back in the same order, and CREATOR hands each incoming parcel to that
 * constructor.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringDecoder

/**
 * As a data class, equals, hashCode, copy and toString use only these constructor properties; bid,
 * dateSwitch, nameSwitch and waterMarkType are val, so they can change only through copy.
 */
data class WaterMarkViewBean constructor(
    val bid: String? = null,
    var height: String? = null,
    var heightSwitch: Boolean = true,
    var weight: String? = null,
    var weightSwitch: Boolean = true,
    var city: String? = null,
    var address: String? = null,
    var citySwitch: Boolean = true,
    var date: String? = null,
    val dateSwitch: Boolean = true,
    var week: String? = null,
    var age: String? = null,
    var ageSwitch: Boolean = true,
    var sex: String? = null,
    var sexSwitch: Boolean = true,
    var name: String? = null,
    val nameSwitch: Boolean = true,
    var content: String? = null,
    var contentSwitch: Boolean = true,
    val waterMarkType: WaterMarkType//必须
) : Parcelable {
    /**
     * Declared in the body, so it is left out of equals, copy and toString and is not written to
     * the parcel; a restored or copied object starts with true.
     */
    var bidSwitch: Boolean = true

    // The water mark type is not written to the parcel, so restoring one always fails.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        TODO(StringDecoder.decode(""))
    )

    /**
     * The write order must mirror the constructor's read order. Each switch is one byte, 1 or 0.
     * For example, heightSwitch = false writes 0, which reads back as false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bid)
        parcel.writeString(height)
        parcel.writeByte(if (heightSwitch) 1 else 0)
        parcel.writeString(weight)
        parcel.writeByte(if (weightSwitch) 1 else 0)
        parcel.writeString(city)
        parcel.writeString(address)
        parcel.writeByte(if (citySwitch) 1 else 0)
        parcel.writeString(date)
        parcel.writeByte(if (dateSwitch) 1 else 0)
        parcel.writeString(week)
        parcel.writeString(age)
        parcel.writeByte(if (ageSwitch) 1 else 0)
        parcel.writeString(sex)
        parcel.writeByte(if (sexSwitch) 1 else 0)
        parcel.writeString(name)
        parcel.writeByte(if (nameSwitch) 1 else 0)
        parcel.writeString(content)
        parcel.writeByte(if (contentSwitch) 1 else 0)
    }

    /**
     * Zero means no file descriptors are flattened into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WaterMarkViewBean> {
        override fun createFromParcel(parcel: Parcel): WaterMarkViewBean {
            return WaterMarkViewBean(parcel)
        }

        /**
         * The array's slots stay null until the caller fills them.
         */
        override fun newArray(size: Int): Array<WaterMarkViewBean?> {
            return arrayOfNulls(size)
        }
    }
}
