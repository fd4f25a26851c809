/*
 * Shows each collected shop as a list row with its logo image and its shop name.
 */
package collect.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.shop.Shop
import app.util.ViewUtils

class CollectShopAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_collect_shop_recycler) {

    override fun convert(helper: BaseViewHolder, item: Any) {

        // Items are typed Any, so any item that is not a Shop throws ClassCastException here.
        val shopBean = item as Shop
        ViewUtils.loadImage(
            helper.getView<ImageView>(R.id.ivShop),
            shopBean.logo
        )

        helper.setText(R.id.tvShopName, shopBean.shop_name)
    }
}
