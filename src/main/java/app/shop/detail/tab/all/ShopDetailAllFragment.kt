/*
 * Shows a shop's full goods list as a tab with paged load-more. loadData asks for page 1 as a
 * refresh, and the load-more listener asks for the presenter's next page. The presenter reports
 * back through updateGoods, which replaces or appends adapter data and shows the empty state when
 * nothing is listed. The tab header is created once and gets the goods count when the shop
 * arrives.
 */
package app.shop.detail.tab.all

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.ViewIds
import app.shop.detail.tab.ShopDetailFragment
import app.shop.detail.tab.ShopDetailGoodsAdapter
import com.classic.common.MultipleStatusView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.bean.shop.Shop
import com.dorlalio.dolamall.module.shop.detail.fragment.all.ShopDetailAllPresenter
import com.dorlalio.dolamall.module.shop.detail.view.ShopDetailTabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.util.ViewUtils
import common.util.AppUtils

/**
 * 商家详情页“全部商品”Fragment
 */
class ShopDetailAllFragment : ShopDetailFragment<ShopDetailAllBasePresenter>(), ShopDetailAllView {

    /**
     * Ends any running load-more and refresh indicators on the refresh layout.
     */
    override fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(ViewIds.shopDetailAllRefresh).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(ViewIds.shopDetailAllRefresh).finishRefresh()
    }

    override fun getLayoutId(): Int = R.layout.fragment_shop_detail_all

    override fun initWidget() {

        requireView().findViewById<RecyclerView>(ViewIds.shopDetailAllRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            // The same adapter is also kept in the fragment's field, so updateGoods can change it.
            adapter = ShopDetailGoodsAdapter(null).apply {
                this@ShopDetailAllFragment.adapter = this
            }
            addItemDecoration(GoodsSpacingDecoration())
        }

        requireView().findViewById<SmartRefreshLayout>(ViewIds.shopDetailAllRefresh).apply {
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setOnLoadMoreListener {
                // Falls back to 1 when the presenter is not a ShopDetailAllPresenter. With pageNo
                // 3 the next request is page 4; with the fallback it is page 2.
                val pageNo: Int = (requirePresenter() as? ShopDetailAllPresenter)?.pageNo ?: 1
                requirePresenter().loadGoods(false, pageNo + 1)
            }
        }
    }

    /**
     * A failed load returns at once and leaves the list and the status view as they were.
     */
    override fun updateGoods(success: Boolean, refresh: Boolean, goods: MutableList<Goods>?) {
        if (success.not()) {
            return
        }

        // On refresh, setNewInstance receives goods even when they are null. Otherwise only
        // non-null goods reach addData.
        if (refresh) {
            adapter?.setNewInstance(goods)
        } else {
            goods?.let { adapter?.addData(it) }
        }

        // This is checked after both paths, so an empty result on an empty list also shows empty.
        if ((adapter?.itemCount ?: 0) <= 0) {
            // 列表为空
            requireView().findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showEmpty()
        }
    }

    /**
     * Repeat calls return the cached header, so the plain title is set only when the header is
     * first created.
     */
    override fun createTabLayout(context: Context): ShopDetailTabLayout {
        return tabLayout ?: ShopDetailTabLayout(context).apply {
            tabLayout = this
            setTitle(ViewUtils.getString(R.string.all_commodities))
        }
    }

    override fun loadData() {
        requirePresenter().loadGoods(true, 1)
    }

    /**
     * Does nothing before createTabLayout has run. With goods_num 12 the title is the label
     * followed directly by 12, and a null count gives 0.
     */
    override fun updateShop(shop: Shop) {
        tabLayout?.let { tab ->
            @Suppress("SetTextI18n")
            tab.setTitle(ViewUtils.getString(R.string.all_commodities) + (shop.goods_num?.toString() ?: "0"))
        }
    }

    override fun initViews() {}

    class GoodsSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // The first row gets 10dp above it and every row gets 10dp below, so rows end up 10dp
            // apart.
            outRect.top = if (parent.getChildAdapterPosition(view) == 0) AppUtils.dp2px(10f) else 0
            outRect.bottom = AppUtils.dp2px(10f)
        }
    }

    override fun getPresenter(): ShopDetailAllBasePresenter {
        return ShopDetailAllPresenter(this)
    }
}
