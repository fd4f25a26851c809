/*
 * Holds one goods specification value, passes it between Android components as a Parcelable and
 * appears as item type 1 in a multi-type list adapter. Equality looks only at its two ids.
 */
package com.dorlalio.dolamall.bean.goods

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

class GoodsSpec() : Parcelable, MultiItemEntity {
    var spec_id: Int = 0
    var spec_value: String? = null
    var spec_name: String? = null
    var spec_type: String? = null
    var spec_image: String? = null
    var spec_value_id: Int = 0

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side alone
     * shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        spec_id = parcel.readInt()
        spec_value = parcel.readString()
        spec_name = parcel.readString()
        spec_type = parcel.readString()
        spec_image = parcel.readString()
        spec_value_id = parcel.readInt()
    }

    override fun equals(other: Any?): Boolean {
        // Elvis binds tighter than ==, so a null or non-GoodsSpec argument compares as -99 against
        // both ids. Name, value, type and image are ignored, so two specs with spec_id 3 and
        // spec_value_id 7 are equal whatever their names.
        val ret = (other as? GoodsSpec)?.spec_id ?: -99 == spec_id && (other as? GoodsSpec)?.spec_value_id ?: -99 == spec_value_id
        return ret
    }

    /**
     * 是否有图片规格类型
     */
    fun isImageSpecType(): Boolean {
        return "1" == spec_type
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(spec_id)
        parcel.writeString(spec_value)
        parcel.writeString(spec_name)
        parcel.writeString(spec_type)
        parcel.writeString(spec_image)
        parcel.writeInt(spec_value_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    override val itemType: Int get() {
        return 1
    }

    companion object CREATOR : Parcelable.Creator<GoodsSpec> {
        override fun createFromParcel(parcel: Parcel): GoodsSpec {
            return GoodsSpec(parcel)
        }

        override fun newArray(size: Int): Array<GoodsSpec?> {
            return arrayOfNulls(size)
        }
    }
}
