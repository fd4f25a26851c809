/*
 * Carries a longitude, a latitude and an address text as a Parcelable. It writes the two doubles
 * and then the string, and the Parcel constructor reads them back in that same order.
 */
package com.dorlalio.dolamall.bean.address

import android.os.Parcel
import android.os.Parcelable

class H5Location() : Parcelable {

    var longitude :Double= 0.toDouble()
    var latitude :Double= 0.toDouble()
    var location_address  :String?= null


    /**
     * The order must match the Parcel constructor, since the values carry no tags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(longitude)
        dest.writeDouble(latitude)
        dest.writeString(location_address)
    }

    override fun describeContents(): Int {

        return 0
    }

    companion object CREATOR : Parcelable.Creator<H5Location> {
        override fun createFromParcel(parcel: Parcel): H5Location {
            return H5Location(parcel)
        }

        override fun newArray(size: Int): Array<H5Location?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(){
        longitude = parcel.readDouble()
        latitude = parcel.readDouble()
        location_address=parcel.readString()

    }

}
