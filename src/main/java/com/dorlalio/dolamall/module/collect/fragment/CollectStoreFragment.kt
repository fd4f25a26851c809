/*
 * Shows one tab of the user's collections, either goods or shops, as a paged list. The "type"
 * argument picks the mode: loadPage calls the matching presenter method, setupRecyclerView
 * installs the matching adapter, and onCollectResult fills that adapter. The first page replaces
 * the list and later pages are appended. An empty first page shows the empty state, and a short
 * page turns load-more off. Shop rows also handle the cancel-collection and enter-shop buttons.
 */
package com.dorlalio.dolamall.module.collect.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.classic.common.MultipleStatusView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.collect.CollectBean
import com.dorlalio.dolamall.bean.shop.Shop
import com.dorlalio.dolamall.module.shop.detail.ShopDetailActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import app.mvp.BasePresenter
import app.res.ids.ViewIds
import app.recycler.BaseRecyclerFragment
import collect.mvp.CollectPresenter
import collect.mvp.CollectPresenterImpl
import collect.mvp.CollectView
import collect.adapter.CollectGoodsAdapter
import collect.adapter.CollectShopAdapter

class CollectStoreFragment : BaseRecyclerFragment<CollectPresenter>(), CollectView {

    /**
     * Read on every access from the arguments; it is 0 (goods) when there are no arguments.
     */
    val type: Int
        get() = arguments?.getInt("type") ?: 0

    /**
     * Any type other than 0 is treated as the shop list.
     */
    override fun loadPage(page: Int) {
        if (type == 0) {
            requirePresenter().loadGoodsPage(page)
        } else {
            requirePresenter().loadShopPage(page)
        }
    }

    /**
     * Both adapters are lazy, so only the one matching this tab is ever created by
     * setupRecyclerView.
     */
    val shopAdapter by lazy { CollectShopAdapter() }

    val goodsAdapter by lazy { CollectGoodsAdapter() }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        if (type == 0) {
            recyclerView.adapter = goodsAdapter
        } else {
            recyclerView.adapter = shopAdapter
            // Child clicks fire only for view ids registered here, so these two buttons must be
            // listed before the listener below can see them.
            shopAdapter.addChildClickViewIds(R.id.tvEnterShop, R.id.tvCancelShop)

            shopAdapter.setOnItemChildClickListener { adapter, view, position ->
                val t = adapter.data[position] as Shop

                when (view.id) {
                    R.id.tvCancelShop -> {
                        //取消收藏
                        requirePresenter().cancelShopCollection(t.shop_id ?: 0)
                    }
                    R.id.tvEnterShop -> {
                        //进入店铺
                        ShopDetailActivity.start(context!!, "${t.shop_id}")
                    }
                }

            }
        }

    }

    companion object {
        const val TYPE_GOODS = 0    //商品
        const val TYPE_SHOP = 1     //店铺

    }

    /**
     * A new CollectPresenterImpl is built on each call, bound to this fragment as its view.
     */
    override fun getPresenter(): CollectPresenter? = CollectPresenterImpl(this)

    /**
     * finishLoading runs first, so the refresh or load-more spinner stops whether the request
     * succeeded or failed.
     */
    override fun onCollectResult(success: Boolean, page: Int, bean: CollectBean?) {
        finishLoading()
        if (success) {
            val goodsList = bean!!.goodsList
            val shopList = bean.shopList
            when (type) {
                TYPE_GOODS -> {
                    // Only an empty first page counts as "empty"; an empty later page falls
                    // through and just ends load-more below.
                    if (page == startPage && goodsList.isNullOrEmpty()) {
                        view!!.findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showEmpty()
                        view!!.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
                        return
                    }
                }
                TYPE_SHOP -> {
                    if (page == startPage && shopList.isNullOrEmpty()) {
                        view!!.findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showEmpty()
                        view!!.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
                        return
                    }
                }
            }

            view!!.findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showContent()
            // Page startPage replaces the whole list, so a refresh clears old rows; other pages
            // append, and a null list on a later page adds nothing.
            if (page == startPage) {
                if (type == TYPE_GOODS)
                    goodsAdapter.setList(goodsList)
                else
                    shopAdapter.setList(shopList)
            } else {
                if (type == TYPE_GOODS) {
                    goodsList?.let { goodsAdapter.addData(it) }
                } else {
                    shopList?.let { shopAdapter.addData(it) }
                }
            }
            // The page shown is the one its tab asked for, so its own list decides load-more.
            if (((if (type == TYPE_GOODS) goodsList else shopList)?.size ?: 0) < 20) {
                view!!.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
            } else {
                view!!.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(true)
            }
        } else {
            // On failure, pageFailed runs before the error view is shown.
            pageFailed()
            view!!.findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showError()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
