/*
 * Groups one seller's name and discount list and makes them Parcelable so they can travel in an
 * Intent or Bundle.
 */
package com.dorlalio.dolamall.bean.order.discount

import android.os.Parcel
import android.os.Parcelable
import com.dorlalio.dolamall.bean.order.DiscountBean

class DiscountItem() : Parcelable {

    var seller_name: String? = null
    var list: List<DiscountBean>? = null

    /**
     * Reads seller_name before the list, the same order writeToParcel writes them; any other order
     * would misread the parcel.
     */
    constructor(parcel: Parcel) : this() {
        seller_name = parcel.readString()
        list = parcel.createTypedArrayList(DiscountBean.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(seller_name)
        parcel.writeTypedList(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild parcelled objects, so this name
     * must stay.
     */
    companion object CREATOR : Parcelable.Creator<DiscountItem> {
        override fun createFromParcel(parcel: Parcel): DiscountItem {
            return DiscountItem(parcel)
        }

        override fun newArray(size: Int): Array<DiscountItem?> {
            return arrayOfNulls(size)
        }
    }
}
