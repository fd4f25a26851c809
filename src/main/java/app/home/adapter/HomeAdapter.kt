/*
 * Binds home-page beans to rows by item type. The init block maps each numeric type id to a
 * layout, and convert hands the bean to the row's root view, which draws it.
 */
package app.home.adapter

import app.base.BaseMultiItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.home.HomeBaseBean
import com.dorlalio.dolamall.module.home.view.item.HomeItemBaseLayout

/**
 * Starts with the given list, or with no data for null. Each bean's item type must be
 * one of the ids registered below.
 */
class HomeAdapter(list: List<HomeBaseBean>?) : BaseMultiItemAdapter<HomeBaseBean>(
    list?.toMutableList()
) {

    /**
     * Each id gets exactly one layout. -99 is registered like the others and inflates
     * adapter_home_unknown.
     */
    init {
        addItemType(23, R.layout.adapter_home_single_big_image)
        addItemType(24, R.layout.adapter_home_one_two_image)
        addItemType(25, R.layout.adapter_home_two_one_image)
        addItemType(26, R.layout.adapter_home_three_image)
        addItemType(27, R.layout.adapter_home_five_image)
        addItemType(28, R.layout.adapter_home_loop_image)
        addItemType(29, R.layout.adapter_home_four_big_image)
        addItemType(30, R.layout.adapter_home_single_small_image)
        addItemType(31, R.layout.adapter_home_four_small_image)
        addItemType(32, R.layout.adapter_home_three_image2)
        addItemType(42, R.layout.adapter_home_text)
        addItemType(37, R.layout.adapter_home_goods)
        addItemType(-99, R.layout.adapter_home_unknown)
    }

    /**
     * If a row's root view is not a HomeItemBaseLayout, the as? cast yields null and nothing is
     * bound to that row.
     */
    override fun convert(holder: BaseViewHolder, bean: HomeBaseBean) {
        (holder.itemView as? HomeItemBaseLayout<HomeBaseBean>)?.setData(bean)
    }

}
