/*
 * Opens GoodsListActivity for a tapped child category, using the outer RightCategoryAdapter's
 * context to start it.
 */
package app.category.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorlalio.dolamall.bean.category.CategoryItem
import com.dorlalio.dolamall.module.goods.list.GoodsListActivity

class RightItemClickListener(private val adapter: RightCategoryAdapter) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val `object` = adapter.data[i]
        // An entry that is not a CategoryItem yields null, and the activity then starts with a
        // null category id instead of failing a cast.
        val categoryItem = if (`object` is CategoryItem) `object` else null
        GoodsListActivity.start(this.adapter.context, null, categoryItem?.category_id)
    }
}
