/*
 * Shows a shop's home tab as a vertical list of goods. initWidget must run first, since it creates
 * the adapter that showGoods fills. loadData asks the presenter to fetch, and the presenter
 * answers through showGoods. The tab header is built once and reused.
 */
package app.shop.detail.home

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shop.detail.tab.ShopDetailFragment
import app.shop.detail.tab.ShopDetailGoodsAdapter
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.module.shop.detail.fragment.home.ShopDetailHomePresenter
import com.dorlalio.dolamall.module.shop.detail.view.ShopDetailTabLayout
import app.util.ViewUtils
import kotlinx.android.synthetic.main.fragment_shop_detail_home.*

class ShopDetailHomeFragment : ShopDetailFragment<ShopDetailHomePresenterBase>(),
                               ShopDetailHomeView {

    override fun getLayoutId(): Int = R.layout.fragment_shop_detail_home

    override fun showGoods(
        refresh: Boolean,
        goods: List<Goods>?
    ) {
        // The list is copied into a new mutable list; a null list passes null, and nothing is set
        // while the adapter is still null.
        adapter?.setNewInstance(goods?.toMutableList())

        // Null and empty lists both show the empty state, whatever refresh is.
        if ((goods?.size ?: 0) <= 0) {
            multipleStatusView.showEmpty()
        }
    }

    override fun getPresenter() = ShopDetailHomePresenter(this)

    override fun initWidget() {
        shopDetailHomeRecyclerView.also {
            it.layoutManager = LinearLayoutManager(
                activity!!,
                RecyclerView.VERTICAL,
                false
            )
            // Starts with no data and is also kept in the inherited adapter field so showGoods can
            // fill it later.
            ShopDetailGoodsAdapter(null)
                .also { a ->
                    adapter = a
                }.also { a -> it.adapter = a }
            it.addItemDecoration(SpaceItemDecoration())
        }
    }

    // Built once and cached, so later calls return the same layout and do not reset its title.
    override fun createTabLayout(context: Context): ShopDetailTabLayout = tabLayout
        ?: ShopDetailTabLayout(context).also {
            tabLayout = it
            tabLayout?.setTitle(ViewUtils.getString(R.string.shop_home))
        }

    override fun loadData() {
        requirePresenter().loadData()
    }

    override fun releaseResources() {

    }

    // Only defers to the default, so items get no extra spacing.
    private class SpaceItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
