package app.goods.comment

import com.dorlalio.dolamall.bean.goods.GoodsSkusLocale
import com.dorlalio.dolamall.bean.goods.GoodsSpec
import com.dorlalio.dolamall.module.goods.view.GoodsSpecCategoryView
import com.dorlalio.dolamall.module.goods.view.GoodsSpecView

class SpecCategoryClickListener(private val listener: GoodsSpecView.GoodsSpecAdapter, locale: GoodsSkusLocale?) : GoodsSpecCategoryView.OnSpecCategoryItemSelectListener {
    override fun onSpecCategoryItemSelected(skusLocale: GoodsSkusLocale, item: GoodsSpec?) {
        val selectItems = listener.specView.selectItems
        // Throws if specCategoryId is null. A category with no existing entry in selectItems is
        // ignored, but the listeners are still notified.
        val skuLocale = selectItems[skusLocale.specCategoryId!!]
        if (skuLocale != null) skuLocale.selectItem = item
        listener.notifySelectChanged()
    }
}
