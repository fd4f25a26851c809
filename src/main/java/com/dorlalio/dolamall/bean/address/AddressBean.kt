/*
 * Carries one address record as a Parcelable so it can cross Android component boundaries. The
 * record holds region ids and names, contact numbers, coordinates and a list of gallery images.
 * writeToParcel flattens every field in a fixed order, and the Parcel constructor reads them back
 * in that same order, so the two must change together. The nested AddressGallerysBean follows the
 * same pattern for its two strings and travels as a typed list. Each CREATOR builds instances
 * through the secondary constructor.
 */
package com.dorlalio.dolamall.bean.address

import android.os.Parcel
import android.os.Parcelable

class AddressBean() :Parcelable{

    var addr_id = 0
    var member_id = 0
    var name: String? = null
    var country: String? = null
    var province_id = 0
    var city_id = 0
    var county_id = 0
    var town_id = 0
    var county: String? = null
    var city: String? = null
    var province: String? = null
    var town: String? = null
    var addr: String? = null
    var tel: String? = null
    var mobile: String? = null
    var country_code: String? = null
    var def_addr = 0
    var ship_address_name: String? = null
    var location_address: String? = null
    var longitude = 0.0
    var latitude = 0.0
    /**
     * Nullable; a null list is written as a null typed list and is read back as null rather than
     * an empty list.
     */
    var address_gallerys: MutableList<AddressGallerysBean>? = null

    class AddressGallerysBean():Parcelable {

        var original: String? = null
        var type: String? = null

        /**
         * Writes original before type, which is the order the Parcel constructor below reads them
         * in.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(original)
            parcel.writeString(type)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AddressGallerysBean> {
            override fun createFromParcel(parcel: Parcel): AddressGallerysBean {
                return AddressGallerysBean(parcel)
            }

            override fun newArray(size: Int): Array<AddressGallerysBean?> {
                return arrayOfNulls(size)
            }
        }

        constructor(parcel: Parcel) : this() {
            original = parcel.readString()
            type = parcel.readString()
        }

    }

    /**
     * This write order is the read order in the Parcel constructor. Ints, strings and doubles
     * carry no tags, so one mismatch shifts every later field onto the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(addr_id)
        parcel.writeInt(member_id)
        parcel.writeString(name)
        parcel.writeString(country)
        parcel.writeInt(province_id)
        parcel.writeInt(city_id)
        parcel.writeInt(county_id)
        parcel.writeInt(town_id)
        parcel.writeString(county)
        parcel.writeString(city)
        parcel.writeString(province)
        parcel.writeString(town)
        parcel.writeString(addr)
        parcel.writeString(tel)
        parcel.writeString(mobile)
        parcel.writeString(country_code)
        parcel.writeInt(def_addr)
        parcel.writeString(ship_address_name)
        parcel.writeString(location_address)
        parcel.writeDouble(longitude)
        parcel.writeDouble(latitude)
        // Each gallery entry is written through its own writeToParcel.
        parcel.writeTypedList(address_gallerys)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddressBean> {
        override fun createFromParcel(parcel: Parcel): AddressBean {
            return AddressBean(parcel)
        }

        override fun newArray(size: Int): Array<AddressBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Calls the no-argument constructor for the defaults, then overwrites every field from the
     * parcel.
     */
    constructor(parcel: Parcel) : this() {
        addr_id = parcel.readInt()
        member_id = parcel.readInt()
        name = parcel.readString()
        country = parcel.readString()
        province_id = parcel.readInt()
        city_id = parcel.readInt()
        county_id = parcel.readInt()
        town_id = parcel.readInt()
        county = parcel.readString()
        city = parcel.readString()
        province = parcel.readString()
        town = parcel.readString()
        addr = parcel.readString()
        tel = parcel.readString()
        mobile = parcel.readString()
        country_code = parcel.readString()
        def_addr = parcel.readInt()
        ship_address_name = parcel.readString()
        location_address = parcel.readString()
        longitude = parcel.readDouble()
        latitude = parcel.readDouble()
        // The nested companion CREATOR is passed as the Parcelable.Creator that rebuilds each
        // entry.
        address_gallerys = parcel.createTypedArrayList(AddressGallerysBean)
    }

}
