/*
 * Holds one coupon's data, carries it between Android components through Parcel, and works out
 * whether the current user can still claim it. receiveFinish compares the total issued with the
 * total claimed, hasNoLimit compares the per-user cap with the user's own claims, and canReceive
 * and getStatusText combine those two checks.
 */
package com.dorlalio.dolamall.bean.coupon

import android.os.Parcel
import android.os.Parcelable
import com.dorlalio.dolamall.R
import app.util.ViewUtils

data class CouponBean(
        var used_status: Int,
        var title: String?,
        var coupon_price: Double,
        var coupon_threshold_price: Double,
        var seller_name: String?,
        var start_time: Long,
        var end_time: Long,
        var member_coupon_id: Int,
        var coupon_id: Int,
        var seller_id: Int,
        var amount: String?,
        var use_term: String?,
        var enable: Int,
        var selected: Int,      //是否选中的优惠券
        var error_msg: String?, //无法使用的原因
        var limit_num: Int,     //优惠券最大领取数量
        var user_receive_num: Int = 0,   //用户领取数量
        var promotion_type: String?,     // 促销类型
        var create_num: Int,    //优惠券总数量
        var received_num: Int   //当前已领取数量

) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; changing a field in one without
     * the other shifts every later value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt()
    ) {
    }

    fun canReceive(): Boolean {
        // A limit_num of 0 means no per-user cap, so only the overall stock decides.
        if (limit_num == 0) {
            return !receiveFinish()
        }
        return hasNoLimit() && !receiveFinish()
    }

    // 判断优惠券是否领取完毕
    fun receiveFinish(): Boolean {
        // This is an exact equality check: with create_num 100, a received_num of 100 gives true
        // and 99 gives false.
        return create_num == received_num
    }

    fun hasNoLimit(): Boolean {
        if (limit_num == 0) {
            return true
        }
        // Example: limit_num 2 with user_receive_num 1 leaves 1, so true; at 2 it leaves 0, so
        // false.
        return limit_num - user_receive_num > 0
    }

    // 新人免单券
    fun isNewFreeCoupon() = "NEWFREE" == promotion_type

    /**
     * i may be negative to take claims back; both counters move by the same amount so
     * receiveFinish and hasNoLimit see the same change.
     */
    fun addOrSubReceivedNum(i: Int) {
        // 同时更新用户领取数量和已领取数量
        user_receive_num += i
        received_num += i
    }

    /**
     * The sold-out check runs first, so a coupon whose create_num equals received_num reads as
     * finished even when the user is still under their cap.
     */
    fun getStatusText(): String {
        // 判断优惠券状态
        if (receiveFinish()) {
            return ViewUtils.getString(R.string.receive_finish)
        } else if (hasNoLimit()) {
            return ViewUtils.getString(R.string.receive)
        } else {
            return ViewUtils.getString(R.string.received)
        }
    }

    /**
     * This write order is the format that the Parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(used_status)
        parcel.writeString(title)
        parcel.writeDouble(coupon_price)
        parcel.writeDouble(coupon_threshold_price)
        parcel.writeString(seller_name)
        parcel.writeLong(start_time)
        parcel.writeLong(end_time)
        parcel.writeInt(member_coupon_id)
        parcel.writeInt(coupon_id)
        parcel.writeInt(seller_id)
        parcel.writeString(amount)
        parcel.writeString(use_term)
        parcel.writeInt(enable)
        parcel.writeInt(selected)
        parcel.writeString(error_msg)
        parcel.writeInt(limit_num)
        parcel.writeInt(user_receive_num)
        parcel.writeString(promotion_type)
        parcel.writeInt(create_num)
        parcel.writeInt(received_num)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponBean> {
        override fun createFromParcel(parcel: Parcel): CouponBean {
            return CouponBean(parcel)
        }

        override fun newArray(size: Int): Array<CouponBean?> {
            return arrayOfNulls(size)
        }
    }
}
