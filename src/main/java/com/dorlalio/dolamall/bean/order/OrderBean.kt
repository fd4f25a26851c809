/*
 * Holds one order as plain properties. Nested bean types carry the allowed order actions and the
 * line items, and a few methods work out payment state from the fields. An order counts as paid
 * when pay_status is PAY_YES, or when it is a bank transfer with at least one voucher image. The
 * class and every nested type implement Parcelable so they can be passed between Android
 * components. Each writeToParcel and its matching Parcel constructor must handle the same fields
 * in the same order, and the nested beans are written inside the order's own parcel.
 */
package com.dorlalio.dolamall.bean.order

import android.os.Parcel
import android.os.Parcelable
import com.dorlalio.dolamall.bean.goods.GoodsSpec
import app.util.ViewUtils
import com.chad.library.adapter.base.entity.MultiItemEntity

class OrderBean : Parcelable {
    /**
     * total_price is not written to the Parcel, and neither are gift_list through ship_time,
     * receipt_history, payment_method_name or ping_tuan_status. After a round trip these come back
     * at their declared defaults.
     */
    var total_price: Double = 0.0
    var gift_list: Any? = null
    var coupon_list: Any? = null
    var payment_time: Any? = null
    var pay_money: Any? = null
    var item_list: Any? = null
    var receipt_history: ReceiptBean? = null
    var promotion_tags: Any? = null
    var payment_name: Any? = null
    var ship_time: Any? = null
    var order_id = 0
    var sn: String? = null
    var seller_id = 0
    var seller_name: String? = null
    var shipping_type: String? = null
    var order_status_text: String? = null
    var pay_status_text: String? = null
    var ship_status_text: String? = null
    var order_status: String? = null
    var pay_status: String? = null//PAY_YES--已支付
    var ship_status: String? = null
    var comment_status: String? = null
    var order_operate_allowable_vo: OrderOperateAllowableVoBean? = null
    var payment_method_name: Any? = null
    var payment_type: String? = null//TRANSFER--银行转账
    var ship_name: String? = null
    var ship_tel: String? = null
    var create_time: Long = 0
    var order_amount: String? = null
    var shipping_amount: String? = null
    var service_status: String? = null
    var client_type: String? = null
    var member_id = 0
    var member_name: String? = null
    var cancel_left_time = 0
    var order_type: String? = null
    var ping_tuan_status: Any? = null
    var waiting_group_nums = 0
    var trade_sn: String? = null
    var discount_price: String? = null
    var ship_mobile: String? = null
    var ship_province: String? = null
    var ship_city: String? = null
    var ship_county: String? = null
    var ship_town: String? = null
    var ship_addr: String? = null
    var logi_id = 0
    var logi_name: String? = null
    var ship_no: String? = null
    var signing_time: Long? = null
    var complete_time: Long? = null
    var cancel_reason: String? = null
    var remark: String? = null
    var lang: String? = null
    var sku_list: List<SkuListBean>? = null
    var order_sku_list: List<SkuListBean>? = null
    var location_address: String? = null
    var detail_address: String? = null
    var longitude: Double? = null
    var latitude: Double? = null
    var order_price: String? = null
    var shipping_price: String? = null
    var need_pay_money: String? = null
    /**
     * This is the numeric amount that isNeedPay formats; need_pay_money further up is a separate
     * text value that isNeedPay never reads.
     */
    var need_pay_price: Double = 0.0
    var shop_province: String? = null
    var shop_city: String? = null
    var shop_county: String? = null
    var shop_add: String? = null
    var company_phone: String? = null
    var goods_price: String? = null
    /**
     * Read only by orderIsRelation, which needs a value of 2 or more to return true.
     */
    var order_relation_count: Int? = null
    var transfer_cancel_left_time: Int? = 0
    /**
     * isUploadVoucher and isPayComplete inspect the image list inside this voucher.
     */
    var transfer_voucher: BankTransferVoucherBean? = null


    //是否是银行转账支付方式
    fun isBankTransferOrder(): Boolean {
        // This is an exact, case-sensitive match, so a null or differently cased payment_type
        // gives false.
        return payment_type == "TRANSFER"
    }

    // 格式化后的待付金额非空且不为 0.00 时才需要支付
    fun isNeedPay(): Boolean {
        val format = ViewUtils.formatPrice(need_pay_price, false)
        return !format.isNullOrEmpty() && "0.00" != format
    }

    /**
     * && binds tighter than ||, so this reads as PAY_YES, or (bank transfer and voucher uploaded).
     * Example: payment_type TRANSFER, pay_status null and a voucher with 1 image gives true; the
     * same order with no voucher gives false.
     */
    fun isPayComplete(): Boolean {
        return pay_status == "PAY_YES" || isBankTransferOrder() && isUploadVoucher()
    }

    /**
     * A null voucher, a null image_list or an empty list all count as zero images, so this stays
     * false until at least one image is present.
     */
    fun isUploadVoucher(): Boolean {
        return (transfer_voucher?.image_list?.size ?: 0) > 0

    }

    /**
     * The elvis operator binds tighter than >, so this computes (count minus 1, or 0 when null) >
     * 0. Example: 2 gives 1 > 0, which is true; 1 gives 0, which is false; null gives 0, which is
     * false.
     */
    fun orderIsRelation(): Boolean {
        return order_relation_count?.dec() ?: 0 > 0
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back one for one.
     * Adding, removing or reordering a line here needs the same change there, or every later field
     * is read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(order_id)
        dest.writeString(sn)
        dest.writeInt(seller_id)
        dest.writeString(seller_name)
        dest.writeString(shipping_type)
        dest.writeString(order_status_text)
        dest.writeString(pay_status_text)
        dest.writeString(ship_status_text)
        dest.writeString(order_status)
        dest.writeString(pay_status)
        dest.writeString(ship_status)
        dest.writeString(comment_status)
        // writeParcelable stores the class name before the bean's data; a null bean is stored as a
        // marker that readParcelable turns back into null.
        dest.writeParcelable(order_operate_allowable_vo, flags)
        dest.writeString(payment_type)
        dest.writeString(ship_name)
        dest.writeString(ship_tel)
        dest.writeLong(create_time)
        dest.writeString(order_amount)
        dest.writeString(shipping_amount)
        dest.writeString(service_status)
        dest.writeString(client_type)
        dest.writeInt(member_id)
        dest.writeString(member_name)
        dest.writeInt(cancel_left_time)
        dest.writeString(order_type)
        dest.writeInt(waiting_group_nums)
        dest.writeString(trade_sn)
        dest.writeString(discount_price)
        dest.writeString(ship_mobile)
        dest.writeString(ship_province)
        dest.writeString(ship_city)
        dest.writeString(ship_county)
        dest.writeString(ship_town)
        dest.writeString(ship_addr)
        dest.writeInt(logi_id)
        dest.writeString(logi_name)
        dest.writeString(ship_no)
        // Nullable boxed numbers use writeValue and readValue. This applies here, to longitude and
        // latitude, and to the two Int? fields at the end. writeValue records a type tag, so null
        // survives the round trip; writeLong or writeInt could not carry null.
        dest.writeValue(signing_time)
        dest.writeValue(complete_time)
        dest.writeString(cancel_reason)
        dest.writeString(remark)
        dest.writeString(lang)
        // writeTypedList writes the element count and then each SkuListBean's own writeToParcel
        // output; a null list is marked so that createTypedArrayList gives null back.
        dest.writeTypedList(sku_list)
        dest.writeTypedList(order_sku_list)
        dest.writeString(location_address)
        dest.writeString(detail_address)
        dest.writeValue(longitude)
        dest.writeValue(latitude)
        dest.writeString(order_price)
        dest.writeString(shipping_price)
        dest.writeString(need_pay_money)
        dest.writeDouble(need_pay_price)
        dest.writeString(shop_province)
        dest.writeString(shop_city)
        dest.writeString(shop_county)
        dest.writeString(shop_add)
        dest.writeString(company_phone)
        dest.writeString(goods_price)
        dest.writeValue(order_relation_count)
        dest.writeValue(transfer_cancel_left_time)
        dest.writeParcelable(transfer_voucher, flags)
    }

    /**
     * Per-order action flags. Each flag is sent as one byte, 1 for true and 0 for false, in
     * declaration order.
     */
    class OrderOperateAllowableVoBean : Parcelable {
        var allow_cancel = false
        var allow_confirm = false
        var allow_pay = false
        var allow_ship = false
        var allow_rog = false
        var allow_comment = false
        var allow_complete = false
        var allow_apply_service = false
        var allow_service_cancel = false
        var allow_check_express = false
        var allow_edit_consignee = false
        var allow_edit_price = false
        var allow_seller_cancel = false
        var allow_edit_order = false
        var allow_edit_pay_order = false
        var allow_edit_voucher = false
        var allow_submit_voucher = false

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeByte(if (allow_cancel) 1 else 0)
            dest.writeByte(if (allow_confirm) 1 else 0)
            dest.writeByte(if (allow_pay) 1 else 0)
            dest.writeByte(if (allow_ship) 1 else 0)
            dest.writeByte(if (allow_rog) 1 else 0)
            dest.writeByte(if (allow_comment) 1 else 0)
            dest.writeByte(if (allow_complete) 1 else 0)
            dest.writeByte(if (allow_apply_service) 1 else 0)
            dest.writeByte(if (allow_service_cancel) 1 else 0)
            dest.writeByte(if (allow_check_express) 1 else 0)
            dest.writeByte(if (allow_edit_consignee) 1 else 0)
            dest.writeByte(if (allow_edit_price) 1 else 0)
            dest.writeByte(if (allow_seller_cancel) 1 else 0)
            dest.writeByte(if (allow_edit_order) 1 else 0)
            dest.writeByte(if (allow_edit_pay_order) 1 else 0)
            dest.writeByte(if (allow_edit_voucher) 1 else 0)
            dest.writeByte(if (allow_submit_voucher) 1 else 0)
        }

        /**
         * The no-argument constructor leaves every flag false.
         */
        constructor() {}
        /**
         * Reads the seventeen bytes in the order writeToParcel wrote them; any nonzero byte counts
         * as true.
         */
        constructor(`in`: Parcel) {
            allow_cancel = `in`.readByte().toInt() != 0
            allow_confirm = `in`.readByte().toInt() != 0
            allow_pay = `in`.readByte().toInt() != 0
            allow_ship = `in`.readByte().toInt() != 0
            allow_rog = `in`.readByte().toInt() != 0
            allow_comment = `in`.readByte().toInt() != 0
            allow_complete = `in`.readByte().toInt() != 0
            allow_apply_service = `in`.readByte().toInt() != 0
            allow_service_cancel = `in`.readByte().toInt() != 0
            allow_check_express = `in`.readByte().toInt() != 0
            allow_edit_consignee = `in`.readByte().toInt() != 0
            allow_edit_price = `in`.readByte().toInt() != 0
            allow_seller_cancel = `in`.readByte().toInt() != 0
            allow_edit_order = `in`.readByte().toInt() != 0
            allow_edit_pay_order = `in`.readByte().toInt() != 0
            allow_edit_voucher = `in`.readByte().toInt() != 0
            allow_submit_voucher = `in`.readByte().toInt() != 0
        }

        /**
         * A companion object named CREATOR compiles to a static CREATOR field, which is where
         * Android's Parcel finds the factory when readParcelable rebuilds this type.
         */
        companion object CREATOR: Parcelable.Creator<OrderOperateAllowableVoBean> {
            override fun createFromParcel(parcel: Parcel): OrderOperateAllowableVoBean {
                return OrderOperateAllowableVoBean(parcel)
            }

            override fun newArray(size: Int): Array<OrderOperateAllowableVoBean?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * One line item of an order. itemType, from MultiItemEntity, lets a multi-type list adapter
     * choose the row layout, and the same object also travels through a Parcel.
     */
    class SkuListBean : MultiItemEntity, Parcelable {
        /**
         * group_list, use_promotion, point, promotion_tags, promotion_tags_template and
         * single_list are not written to the Parcel and return as null after a round trip.
         */
        var group_list: MutableList<*>? = null
        /**
         * The "good" default applies only to items built with the type constructor. The Parcel
         * constructor overwrites it with whatever was written, including null.
         */
        var grade: String? = "good"
        var use_promotion: Any? = null
        var point: Any? = null
        var promotion_tags: MutableList<*>? = null
        var promotion_tags_template: MutableList<*>? = null
        var single_list: MutableList<*>? = null


        var seller_id = 0
        var seller_name: String? = null
        var goods_id = 0
        var sku_id = 0
        var sku_sn: String? = null
        var cat_id = 0
        var num = 0
        var goods_weight: String? = null
        var original_price: String? = null
        var purchase_price: String? = null
        var subtotal: String? = null
        var name: String? = null
        var goods_image: String? = null
        var spec_list: MutableList<GoodsSpec>? = null
        var snapshot_id = 0
        var service_status: String? = null
        var goods_operate_allowable_vo: GoodsOperateAllowableVoBean? = null
        var purchase_num = 0
        var actual_pay_total: String? = null
        var enable_quantity: Int = 0
        var evaluationContent: String? = null
        var images: MutableList<String>? = null

        override var itemType = 0

        /**
         * This is the only constructor that does not read from a Parcel. Callers must pass the row
         * type, and every other field starts at its default.
         */
        constructor(type: Int) {
            itemType = type
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * itemType goes first so the restored item keeps its row type. grade and images are
         * written last, after evaluationContent, and the Parcel constructor follows the same
         * order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(itemType)
            dest.writeInt(seller_id)
            dest.writeString(seller_name)
            dest.writeInt(goods_id)
            dest.writeInt(sku_id)
            dest.writeString(sku_sn)
            dest.writeInt(cat_id)
            dest.writeInt(num)
            dest.writeString(goods_weight)
            dest.writeString(original_price)
            dest.writeString(purchase_price)
            dest.writeString(subtotal)
            dest.writeString(name)
            dest.writeString(goods_image)
            dest.writeTypedList(spec_list)
            dest.writeInt(snapshot_id)
            dest.writeString(service_status)
            dest.writeParcelable(goods_operate_allowable_vo, flags)
            dest.writeInt(purchase_num)
            dest.writeString(actual_pay_total)
            dest.writeInt(enable_quantity)
            dest.writeString(evaluationContent)
            dest.writeString(grade)
            // writeStringList keeps a null list as null, and createStringArrayList restores it
            // that way.
            dest.writeStringList(images)
        }

        constructor(parcel: Parcel) {
            itemType = parcel.readInt()
            seller_id = parcel.readInt()
            seller_name = parcel.readString()
            goods_id = parcel.readInt()
            sku_id = parcel.readInt()
            sku_sn = parcel.readString()
            cat_id = parcel.readInt()
            num = parcel.readInt()
            goods_weight = parcel.readString()
            original_price = parcel.readString()
            purchase_price = parcel.readString()
            subtotal = parcel.readString()
            name = parcel.readString()
            goods_image = parcel.readString()
            // spec_list is rebuilt through GoodsSpec.CREATOR, so GoodsSpec's own write and read
            // must stay matched as well.
            spec_list = parcel.createTypedArrayList(GoodsSpec.CREATOR)
            snapshot_id = parcel.readInt()
            service_status = parcel.readString()
            // The class loader of the nested bean's class is passed so readParcelable can load the
            // class named in the parcel.
            goods_operate_allowable_vo =
                parcel.readParcelable(GoodsOperateAllowableVoBean::class.java.classLoader)
            purchase_num = parcel.readInt()
            actual_pay_total = parcel.readString()
            enable_quantity = parcel.readInt()
            evaluationContent = parcel.readString()
            grade = parcel.readString()
            images = parcel.createStringArrayList()

        }

        companion object CREATOR: Parcelable.Creator<SkuListBean> {
            override fun createFromParcel(parcel: Parcel): SkuListBean {
                return SkuListBean(parcel)
            }

            override fun newArray(size: Int): Array<SkuListBean?> {
                return arrayOfNulls(size)
            }
        }


        /**
         * A single per-item action flag, sent as one byte that is 1 for true and 0 for false.
         */
        class GoodsOperateAllowableVoBean : Parcelable {
            var allow_apply_service = false

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeByte(if (allow_apply_service) 1 else 0)
            }

            constructor() {}
            constructor(`in`: Parcel) {
                allow_apply_service = `in`.readByte().toInt() != 0
            }

            companion object CREATOR : Parcelable.Creator<GoodsOperateAllowableVoBean> {
                override fun createFromParcel(source: Parcel): GoodsOperateAllowableVoBean {
                    return GoodsOperateAllowableVoBean(source)
                }

                override fun newArray(size: Int): Array<GoodsOperateAllowableVoBean?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Rebuilds an order by reading exactly the sequence writeToParcel wrote; fields that
     * writeToParcel skips keep their declared defaults here.
     */
    constructor(parcel: Parcel) {
        order_id = parcel.readInt()
        sn = parcel.readString()
        seller_id = parcel.readInt()
        seller_name = parcel.readString()
        shipping_type = parcel.readString()
        order_status_text = parcel.readString()
        pay_status_text = parcel.readString()
        ship_status_text = parcel.readString()
        order_status = parcel.readString()
        pay_status = parcel.readString()
        ship_status = parcel.readString()
        comment_status = parcel.readString()
        order_operate_allowable_vo =
            parcel.readParcelable(OrderOperateAllowableVoBean::class.java.classLoader)
        payment_type = parcel.readString()
        ship_name = parcel.readString()
        ship_tel = parcel.readString()
        create_time = parcel.readLong()
        order_amount = parcel.readString()
        shipping_amount = parcel.readString()
        service_status = parcel.readString()
        client_type = parcel.readString()
        member_id = parcel.readInt()
        member_name = parcel.readString()
        cancel_left_time = parcel.readInt()
        order_type = parcel.readString()
        waiting_group_nums = parcel.readInt()
        trade_sn = parcel.readString()
        discount_price = parcel.readString()
        ship_mobile = parcel.readString()
        ship_province = parcel.readString()
        ship_city = parcel.readString()
        ship_county = parcel.readString()
        ship_town = parcel.readString()
        ship_addr = parcel.readString()
        logi_id = parcel.readInt()
        logi_name = parcel.readString()
        ship_no = parcel.readString()
        // readValue returns a boxed value or null; as? turns anything that is not a Long into null
        // instead of throwing.
        signing_time = parcel.readValue(Long::class.java.classLoader) as? Long
        complete_time = parcel.readValue(Long::class.java.classLoader) as? Long
        cancel_reason = parcel.readString()
        remark = parcel.readString()
        lang = parcel.readString()
        // Both lists use SkuListBean.CREATOR, which runs SkuListBean's Parcel constructor for each
        // element.
        sku_list = parcel.createTypedArrayList(SkuListBean.CREATOR)
        order_sku_list = parcel.createTypedArrayList(SkuListBean.CREATOR)
        location_address = parcel.readString()
        detail_address = parcel.readString()
        longitude = parcel.readValue(Double::class.java.classLoader) as? Double
        latitude = parcel.readValue(Double::class.java.classLoader) as? Double
        order_price = parcel.readString()
        shipping_price = parcel.readString()
        need_pay_money = parcel.readString()
        need_pay_price = parcel.readDouble()
        shop_province = parcel.readString()
        shop_city = parcel.readString()
        shop_county = parcel.readString()
        shop_add = parcel.readString()
        company_phone = parcel.readString()
        goods_price = parcel.readString()
        order_relation_count = parcel.readValue(Int::class.java.classLoader) as? Int
        transfer_cancel_left_time = parcel.readValue(Int::class.java.classLoader) as? Int
        // This is the last field read and matches the last field written; anything added after it
        // must be appended in both places.
        transfer_voucher =
            parcel.readParcelable(BankTransferVoucherBean::class.java.classLoader)
    }
    /**
     * Creates an order with every field at its default, ready to be filled through the properties.
     */
    constructor() {

    }


    /**
     * The factory Android's Parcel uses to rebuild OrderBean instances; newArray supplies the
     * typed array for parcel array reads.
     */
    companion object CREATOR : Parcelable.Creator<OrderBean> {
        override fun createFromParcel(`in`: Parcel): OrderBean {
            return OrderBean(`in`)
        }

        override fun newArray(size: Int): Array<OrderBean?> {
            return arrayOfNulls(size)
        }
    }
}
