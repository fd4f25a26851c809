/*
 * List adapter that writes each hot keyword's hot_name into its row.
 */
package app.search.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.search.HotSearchKeyword
import app.base.BaseListAdapter

/**
 * Null entries are dropped before the list reaches the base adapter, and a null list stays null.
 */
class SearchKeywordAdapter(list: List<HotSearchKeyword?>?) :
    BaseListAdapter<HotSearchKeyword>(R.layout.adapter_search_keyword, list?.filterNotNull()?.toMutableList()) {
    override fun convert(helper: BaseViewHolder, hotSearchKeyword: HotSearchKeyword) {
        helper.setText(R.id.searchItemKeyword, hotSearchKeyword.hot_name)
    }
}
