/*
 * Holds one discount entry with its seller and affected SKUs as a Parcelable. Both parcel methods
 * start with discount_type, unlike the declaration order; the parcel order is what must stay in
 * step.
 */
package com.dorlalio.dolamall.bean.order

import android.os.Parcel
import android.os.Parcelable

class DiscountBean() : Parcelable {
    var discount_name: String? = null
    var discount_price: String? = null
    var discount_type: String? = null
    var seller_name: String? = null
    var sku_list: List<OrderGoodsBean>? = null

    constructor(parcel: Parcel) : this() {
        discount_type = parcel.readString()
        discount_name = parcel.readString()
        discount_price = parcel.readString()
        seller_name = parcel.readString()
        // A list that writeTypedList wrote as null comes back null, not empty.
        sku_list = parcel.createTypedArrayList(OrderGoodsBean.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(discount_type)
        parcel.writeString(discount_name)
        parcel.writeString(discount_price)
        parcel.writeString(seller_name)
        parcel.writeTypedList(sku_list)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiscountBean> {
        override fun createFromParcel(parcel: Parcel): DiscountBean {
            return DiscountBean(parcel)
        }

        override fun newArray(size: Int): Array<DiscountBean?> {
            return arrayOfNulls(size)
        }
    }
}
