/*
 * Lists cities by local name, colouring the one that matches selectedName red and every other one
 * black.
 */
package app.address.adapter

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.address.CityBean

class CityAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_city_recycler){
    var selectedName = ""
    override fun convert(holder: BaseViewHolder, item: Any) {
        val bean = item as CityBean
        // Both branches set a colour because a recycled row keeps the colour of the item it showed
        // before.
        if (selectedName == bean.local_name){
            LogUtils.d()
            holder.setTextColorRes(R.id.tvCityName, R.color.red)
        }else{
            holder.setTextColorRes(R.id.tvCityName, R.color.black)
        }
        holder
            .setText(R.id.tvCityName, bean.local_name)
    }
}
