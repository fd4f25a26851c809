/*
 * Carries one goods line of an order (seller, SKU, quantities, prices kept as strings, Int flags,
 * specs, promotion groups and tags) so it can be passed between Android components as a Parcel.
 * The parcel constructor reads fields in exactly the order writeToParcel writes them, including
 * the nested GroupListBean list and the GoodsSpec list. Each CREATOR companion rebuilds instances
 * from that stream.
 */
package com.dorlalio.dolamall.bean.order

import android.os.Parcel
import android.os.Parcelable
import com.dorlalio.dolamall.bean.goods.GoodsSpec

class OrderGoodsBean() : Parcelable {
    var seller_id: Int = 0
    var seller_name: String? = null
    var goods_id: Int = 0
    var sku_id: Int = 0
    var sku_sn: String? = null
    var cat_id: Int = 0
    var num: Int = 0
    var purchase_num: Int = 0
    var goods_weight: String? = null
    var original_price: String? = null
    var cost_price: String? = null
    var purchase_price: String? = null
    var subtotal: String? = null
    var name: String? = null
    var goods_image: String? = null
    var checked: Int = 0
    var is_free_freight: Int = 0
    var not_join_promotion: Int = 0
    var template_id: Int = 0
    var spec_list: MutableList<GoodsSpec>? = null
    var last_modify: Int = 0
    var enable_quantity: Int = 0
    var invalid: Int = 0
    var error_message: String? = null
    var is_ship: Int = 0
    var goods_type: String? = null
    var promotion_notice: String? = null
    var group_list: MutableList<GroupListBean>? = null
    var promotion_tags: MutableList<String>? = null

    /**
     * Reads strictly in writeToParcel's order. A Parcel stores no field names, so adding, removing
     * or reordering a field on only one side shifts every later read onto the wrong bytes.
     */
    constructor(parcel: Parcel) : this() {
        seller_id = parcel.readInt()
        seller_name = parcel.readString()
        goods_id = parcel.readInt()
        sku_id = parcel.readInt()
        sku_sn = parcel.readString()
        cat_id = parcel.readInt()
        num = parcel.readInt()
        purchase_num = parcel.readInt()
        goods_weight = parcel.readString()
        original_price = parcel.readString()
        cost_price = parcel.readString()
        purchase_price = parcel.readString()
        subtotal = parcel.readString()
        name = parcel.readString()
        goods_image = parcel.readString()
        checked = parcel.readInt()
        is_free_freight = parcel.readInt()
        not_join_promotion = parcel.readInt()
        template_id = parcel.readInt()
        // A list that writeTypedList wrote as null comes back null here, not empty; each element
        // is built through GoodsSpec.CREATOR.
        spec_list = parcel.createTypedArrayList(GoodsSpec.CREATOR)
        last_modify = parcel.readInt()
        enable_quantity = parcel.readInt()
        invalid = parcel.readInt()
        error_message = parcel.readString()
        is_ship = parcel.readInt()
        goods_type = parcel.readString()
        promotion_notice = parcel.readString()
        // Passing GroupListBean resolves to its companion object CREATOR, which builds each
        // element.
        group_list = parcel.createTypedArrayList(GroupListBean)
        promotion_tags = parcel.createStringArrayList()
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(seller_id)
        parcel.writeString(seller_name)
        parcel.writeInt(goods_id)
        parcel.writeInt(sku_id)
        parcel.writeString(sku_sn)
        parcel.writeInt(cat_id)
        parcel.writeInt(num)
        parcel.writeInt(purchase_num)
        parcel.writeString(goods_weight)
        parcel.writeString(original_price)
        parcel.writeString(cost_price)
        parcel.writeString(purchase_price)
        parcel.writeString(subtotal)
        parcel.writeString(name)
        parcel.writeString(goods_image)
        parcel.writeInt(checked)
        parcel.writeInt(is_free_freight)
        parcel.writeInt(not_join_promotion)
        parcel.writeInt(template_id)
        parcel.writeTypedList(spec_list)
        parcel.writeInt(last_modify)
        parcel.writeInt(enable_quantity)
        parcel.writeInt(invalid)
        parcel.writeString(error_message)
        parcel.writeInt(is_ship)
        parcel.writeString(goods_type)
        parcel.writeString(promotion_notice)
        parcel.writeTypedList(group_list)
        parcel.writeStringList(promotion_tags)
    }

    /**
     * A promotion group attached to a goods line, parceled on its own so createTypedArrayList can
     * rebuild each entry.
     */
    class GroupListBean() : Parcelable {
        var remian_quantity: Any? = null
        var start_time: Long? = 0L
        var end_time: Long? = 0L
        var activity_id: Int = 0
        var promotion_type: String? = null
        var title: String? = null
        var is_check: Int = 0

        constructor(parcel: Parcel) : this() {
            // readValue restores the nullable Long, null included, because writeValue stores a
            // type tag before the value. The as? cast yields null instead of throwing if some
            // other type is found.
            start_time = parcel.readValue(Long::class.java.classLoader) as? Long
            end_time = parcel.readValue(Long::class.java.classLoader) as? Long
            activity_id = parcel.readInt()
            promotion_type = parcel.readString()
            title = parcel.readString()
            is_check = parcel.readInt()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Must follow the same order as the parcel constructor above: start_time and end_time
         * first, then the Int and string fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(start_time)
            parcel.writeValue(end_time)
            parcel.writeInt(activity_id)
            parcel.writeString(promotion_type)
            parcel.writeString(title)
            parcel.writeInt(is_check)
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android's
         * Parcelable lookup expects. newArray only allocates null slots.
         */
        companion object CREATOR : Parcelable.Creator<GroupListBean> {
            override fun createFromParcel(parcel: Parcel): GroupListBean {
                return GroupListBean(parcel)
            }

            override fun newArray(size: Int): Array<GroupListBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Used by Android and by typed lists of OrderGoodsBean to rebuild instances; createFromParcel
     * delegates to the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<OrderGoodsBean> {
        override fun createFromParcel(parcel: Parcel): OrderGoodsBean {
            return OrderGoodsBean(parcel)
        }

        override fun newArray(size: Int): Array<OrderGoodsBean?> {
            return arrayOfNulls(size)
        }
    }
}
