/*
 * Holds a bank-transfer voucher as a Parcelable; the Parcel constructor reads fields in
 * writeToParcel's order and rebuilds the OrderBean and BankBean lists through those classes' own
 * CREATORs.
 */
package com.dorlalio.dolamall.bean.order

import android.os.Parcel
import android.os.Parcelable
import com.dorlalio.dolamall.bean.pay.BankBean

class BankTransferVoucherBean() : Parcelable {
    var amount: Double? = 0.0
    var trade_sn: String? = null
    var order_info_list: List<OrderBean>? = null
    var image_list: List<String>? = null
    var bank_account_list: List<BankBean>? = null
    var transfer_cancel_left_time: Int? = 0

    constructor(parcel: Parcel) : this() {
        // writeValue stores a type tag, so a null amount or time reads back as null, not 0.
        amount = parcel.readValue(Double::class.java.classLoader) as? Double
        trade_sn = parcel.readString()
        order_info_list = parcel.createTypedArrayList(OrderBean.CREATOR)
        image_list = parcel.createStringArrayList()
        bank_account_list = parcel.createTypedArrayList(BankBean.CREATOR)
        transfer_cancel_left_time = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * A new field must be written and read at the same position in both methods, or every later
     * field is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(amount)
        parcel.writeString(trade_sn)
        parcel.writeTypedList(order_info_list)
        parcel.writeStringList(image_list)
        parcel.writeTypedList(bank_account_list)
        parcel.writeValue(transfer_cancel_left_time)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * newArray gives an array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<BankTransferVoucherBean> {
        override fun createFromParcel(parcel: Parcel): BankTransferVoucherBean {
            return BankTransferVoucherBean(parcel)
        }

        override fun newArray(size: Int): Array<BankTransferVoucherBean?> {
            return arrayOfNulls(size)
        }
    }
}
