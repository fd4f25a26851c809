/*
 * Bank account entry that can be passed between Android components as a Parcelable; CREATOR
 * rebuilds it through the Parcel constructor, which reads the fields in exactly the order
 * writeToParcel writes them.
 */
package com.dorlalio.dolamall.bean.pay

import android.os.Parcel
import android.os.Parcelable

class BankBean constructor() : Parcelable {
    var id: Int? = 0
    var bank_name: String? = null
    var bank_account: String? = null
    var bank_number: String? = null
    var disable: Int? = 0
    var icon: String? = null

    /**
     * Read order must mirror writeToParcel: icon comes before disable, unlike the declaration
     * order, and changing only one side would shift every later field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        bank_name = parcel.readString()
        bank_account = parcel.readString()
        bank_number = parcel.readString()
        icon = parcel.readString()
        disable = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps a null id or disable intact across the round trip.
        parcel.writeValue(id)
        parcel.writeString(bank_name)
        parcel.writeString(bank_account)
        parcel.writeString(bank_number)
        parcel.writeString(icon)
        parcel.writeValue(disable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BankBean> {
        override fun createFromParcel(parcel: Parcel): BankBean {
            return BankBean(parcel)
        }

        override fun newArray(size: Int): Array<BankBean?> {
            return arrayOfNulls(size)
        }
    }
}
