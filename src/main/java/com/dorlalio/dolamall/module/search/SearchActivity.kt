/*
 * Search screen that loads hot keywords and saved history through the presenter and shows both as
 * flexbox keyword lists. For a submitted keyword it saves the keyword and starts the goods list.
 * An IME search action, a hot keyword tap and a history tap all end in setSearchText followed by
 * doSearch. History records are turned into HotSearchKeyword items so one adapter type serves both
 * lists. showHotKeywords and showSearchRecords rely on afterInitView having already assigned the
 * lateinit adapters.
 */
package com.dorlalio.dolamall.module.search

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.search.HotSearchKeyword
import com.dorlalio.dolamall.bean.search.SearchRecordItem
import com.dorlalio.dolamall.module.goods.list.GoodsListActivity
import com.google.android.flexbox.FlexboxLayoutManager
import app.util.ViewUtils
import kotlinx.android.synthetic.main.activity_search.*
import common.util.AppUtils
import app.common.dialog.ConfirmDialog
import app.search.SearchPresenter
import app.search.SearchPresenterImpl
import app.search.SearchView
import app.search.adapter.SearchKeywordAdapter
import app.mvp.BasePresenter

class SearchActivity : DorlaLioActivity<SearchPresenter>(), SearchView {

    override fun getLayoutId(): Int = R.layout.activity_search
    override fun createPresenter(): SearchPresenter = SearchPresenterImpl(this)

    override fun initData() {
        (getPresenter() as SearchPresenter).apply {
            loadHotKeywords()
            loadSearchRecords()
        }
    }

    /**
     * These stay unset until afterInitView, and touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchHotRecommendAdapter:SearchKeywordAdapter
    private lateinit var searchHistoryAdapter:SearchKeywordAdapter

    override fun afterInitView() {
        searchCancel.setOnClickListener { finish() }
        // 清空历史搜索记录
        searchHistoryClear.setOnClickListener {
            // clearSearchRecords runs only when the dialog's confirm button is pressed.
            ConfirmDialog(this).run {
                message = ViewUtils.getString(R.string.clear_history_search_message)
                confirmListener = View.OnClickListener {
                    (getPresenter() as SearchPresenter).clearSearchRecords()
                }
                show()
            }
        }

        // IME_ACTION_SEARCH is always consumed, even with empty input, so an empty search does
        // nothing. Other actions return false and keep their default handling.
        searchInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = searchInput.text.toString()
                if (keyword.isNotEmpty()) {
                    KeyboardUtils.hideSoftInput(searchInput)
                    // Rewrites the same text but puts the cursor at the end before doSearch reads
                    // the field back.
                    setSearchText(keyword)
                    doSearch()
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        searchHotRecommend.apply {
            layoutManager = FlexboxLayoutManager(this@SearchActivity)
            // The list starts with no data and is filled later through setList(). Type 0 marks hot
            // keywords and type 1 marks history for the shared listener.
            searchHotRecommendAdapter = SearchKeywordAdapter(null).apply {
                setOnItemClickListener(SearchItemClickListener(0, this@SearchActivity))
            }
            adapter = searchHotRecommendAdapter
        }
        searchHistoryRecyclerView.apply {
            layoutManager = FlexboxLayoutManager(this@SearchActivity)
            searchHistoryAdapter = SearchKeywordAdapter(null).apply {
                setOnItemClickListener(SearchItemClickListener(1, this@SearchActivity))
            }
            adapter = searchHistoryAdapter
        }
    }

    /**
     * Null text clears the field and puts the cursor at 0. Otherwise the cursor goes to the end,
     * so "shoes" gives selection 5.
     */
    fun setSearchText(text: String?) {
        val length = text?.length ?: 0
        searchInput.setText(text)
        searchInput.setSelection(length)
    }

    /**
     * Empty input is ignored. Otherwise the keyboard is hidden, the keyword is saved through the
     * presenter and the goods list opens with it.
     */
    fun doSearch() {

        val keyword = searchInput.text.toString()
        if (keyword.isNotEmpty()) {
            toggleKeyboard(false)

            (getPresenter() as SearchPresenter).saveKeyword(keyword)

            GoodsListActivity.start(this, keyword)
        }
    }

    override fun showHotKeywords(success: Boolean, list: List<HotSearchKeyword>?) {
        // On failure the hot list keeps its previous contents and the keyboard is not raised.
        if (!success) {
            return
        }
        searchHotRecommendAdapter.setList(list)

        // The keyboard is raised only after hot keywords have loaded successfully.
        toggleKeyboard(true)
    }

    override fun showSearchRecords(list: List<SearchRecordItem>?) {
        // A null or empty list leaves this list empty, so setList clears the shown history.
        val historyKeywords = ArrayList<HotSearchKeyword>()
        if (!list.isNullOrEmpty()) {
            for (i in list) {
                val keyword = HotSearchKeyword().apply {
                    hot_name = i.keyword
                }
                historyKeywords.add(keyword)
            }
        }
        searchHistoryAdapter.setList(historyKeywords)
    }


    /**
     * When open is true, searchInput is focused and the keyboard is shown, but only if the input
     * method service is available. When false, the keyboard is hidden for this activity.
     */
    fun toggleKeyboard(open: Boolean) {
        if (open) {
            val view:EditText = searchInput

            val inputManager = AppUtils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (inputManager != null) {
                view.apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                    KeyboardUtils.showSoftInput(this)
                }
            }

        } else {
            KeyboardUtils.hideSoftInput(this)
        }

    }
}
