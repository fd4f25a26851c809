/*
 * Parcelable holder for a splash advertisement: an image URL plus a jump type and its parameter.
 * It can be written into a Parcel and rebuilt from one, so it can travel inside an Intent or a
 * Bundle.
 */
package com.dorlalio.dolamall.bean.splash

import android.os.Parcel
import android.os.Parcelable

class AdvertisingBeen() : Parcelable {
    var pic_url: String? = null//图片url
    var operation_type: String? = null//图片跳转类型
    var operation_param: String? = null//跳转内容

    /**
     * Reads the three strings in the same order that writeToParcel writes them. Changing either
     * order would swap the fields.
     */
    constructor(parcel: Parcel) : this() {
        pic_url = parcel.readString()
        operation_type = parcel.readString()
        operation_param = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pic_url)
        parcel.writeString(operation_type)
        parcel.writeString(operation_param)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdvertisingBeen> {
        override fun createFromParcel(parcel: Parcel): AdvertisingBeen {
            return AdvertisingBeen(parcel)
        }

        override fun newArray(size: Int): Array<AdvertisingBeen?> {
            return arrayOfNulls(size)
        }
    }

}
