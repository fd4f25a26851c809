package collect.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.shop.Shop
import e.f.a.q.k.d

class CollectShopAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_collect_shop_recycler) {

    override fun convert(helper: BaseViewHolder, item: Any) {

        // Items must be Shop, or the cast throws ClassCastException.
        val shopBean = item as Shop
        // The logo loads with the same 0, 0, 0, 14 arguments that CommentImageAdapter uses for
        // type 0 images.
        d.d0(
            helper.getView<ImageView>(R.id.ivShop),
            shopBean.logo,
            0,
            0,
            0,
            14
        )

        helper.setText(R.id.tvShopName, shopBean.shop_name)
    }
}
