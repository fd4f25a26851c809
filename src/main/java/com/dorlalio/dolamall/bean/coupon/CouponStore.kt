/*
 * Groups one seller's id and name with that seller's coupons and sends them through Parcel,
 * writing the list with CouponBean's own Parcelable code.
 */
package com.dorlalio.dolamall.bean.coupon

import android.os.Parcel
import android.os.Parcelable

// 优惠券包含：商铺信息，和对应商铺的优惠券列表
class CouponStore() : Parcelable {
    var seller_id: Int? = 0
    var seller_name: String? = null
    var coupon_list: List<CouponBean>? = null

    constructor(parcel: Parcel) : this() {
        // seller_id is written with writeValue so a null id survives the round trip; the as? cast
        // gives null if the value read is not an Int.
        seller_id = parcel.readValue(Int::class.java.classLoader) as? Int
        seller_name = parcel.readString()
        // This uses CouponBean's CREATOR and matches writeTypedList below, so a null list comes
        // back as null.
        coupon_list = parcel.createTypedArrayList(CouponBean)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(seller_id)
        parcel.writeString(seller_name)
        parcel.writeTypedList(coupon_list)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponStore> {
        override fun createFromParcel(parcel: Parcel): CouponStore {
            return CouponStore(parcel)
        }

        override fun newArray(size: Int): Array<CouponStore?> {
            return arrayOfNulls(size)
        }
    }
}
