/*
 * Handles taps in both keyword lists. Type 0 (hot) and type 1 (history) both copy the tapped
 * item's hot_name into the search field and run the search. Items that are not a HotSearchKeyword
 * are ignored. Any other type throws NullPointerException on click.
 */
package com.dorlalio.dolamall.module.search

import android.view.View
import com.dorlalio.dolamall.bean.search.HotSearchKeyword
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class SearchItemClickListener(private val type: Int, private val activity: SearchActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (type) {
            0 -> {//热词
                // The as? cast yields null for other item types, so the tap does nothing.
                val item = adapter.data[position] as? HotSearchKeyword
                if (item != null) {
                    activity.setSearchText(item.hot_name)
                    // 直接跳转搜索列表页
                    activity.doSearch()
                }
            }
            1 -> {//历史记录
                val item = adapter.data[position] as? HotSearchKeyword
                if (item != null) {
                    activity.setSearchText(item.hot_name)
                    // 直接跳转搜索列表页
                    activity.doSearch()
                }
            }
            else -> { throw NullPointerException() }
        }
    }
}
