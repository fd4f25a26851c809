/*
 * Handles a tap on the left category list. It highlights the tapped row, shows that category's
 * children through the fragment and stores the position in pageNum. It turns load-more off when
 * the last category is tapped.
 */
package app.category

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.category.CategoryItem
import com.dorlalio.dolamall.module.category.CategoryFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CategoryLeftClickListener(val fragment: CategoryFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        //修改选中的position
        fragment.leftAdapter.selectedPosition = position
        fragment.leftAdapter.notifyDataSetChanged()
        val rightList = adapter.data as MutableList<CategoryItem>
        fragment.showChildren(rightList[position].children)
        fragment.pageNum = position
        // Load-more stays on unless the last row was tapped. With 5 categories, position 4 gives 4
        // + 1 == 5, so load-more is disabled.
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(fragment.pageNum + 1 != adapter.data.size)
    }
}
