/*
 * Runs the shopping cart screen. A RecyclerView backed by SubmitGoodsAdapter lists the cart
 * groups, a GoodsDetailRecommendLayout footer shows recommended goods, and a CartBottomView shows
 * totals. Pull-to-refresh, EventBus events and item callbacks call into the CartBasePresenter,
 * which answers through the view-contract methods showSubmitResult, showCartRefresh, showEmpty and
 * showCartGoods. showSubmitResult fills the list, counts SKUs for the MainActivity badge and
 * passes the checked, valid items to the bottom bar; the empty and logout paths clear the list and
 * reset the bar and the badge to 0. Views are found through requireView, so any callback that
 * touches views throws if it arrives while the fragment has no view.
 */
package com.dorlalio.dolamall.module.cart

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.classic.common.MultipleStatusView
import com.dorlalio.dolamall.R
import app.base.BaseFragment
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.bean.goods.event.CartChangeEvent
import com.dorlalio.dolamall.bean.login.LoginOutEvent
import com.dorlalio.dolamall.bean.login.LoginSuccessEvent
import com.dorlalio.dolamall.bean.order.OrderGoodsBean
import com.dorlalio.dolamall.bean.order.SubmitBean
import app.order.submit.SubmitGoodsAdapter
import app.order.cart.data.CartItemParams
import com.dorlalio.dolamall.module.cart.item.CartBottomView
import app.widget.decoration.DividerItemDecoration
import com.dorlalio.dolamall.module.goods.detail.view.GoodsDetailRecommendLayout
import com.dorlalio.dolamall.module.main.MainActivity
import com.dorlalio.dolamall.module.order.item.SubmitGoodsView
import app.util.SessionHelper
import app.mvp.BasePresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.dorlalio.dolamall.ext.formatPrice
import com.dorlalio.dolamall.ext.setVisible
import cart.CartBasePresenter
import cart.CartFragmentBackClickListener
import cart.CartViewContract
import org.greenrobot.eventbus.Subscribe

class CartFragment : BaseFragment<CartBasePresenter>(), CartViewContract, OnRefreshListener, OnLoadMoreListener,
    SubmitGoodsView.GoodsActionListener, CartBottomView.CartBottomListener {
    /**
     * The adapter is created once per fragment instance and shared by list setup, refresh results
     * and the event handlers.
     */
    private val cartAdapter by lazy { SubmitGoodsAdapter() }
    /**
     * It is assigned in initWidget. showCartGoods and onEventLoginOut read it, so reaching them
     * before initWidget throws UninitializedPropertyAccessException.
     */
    lateinit var recommendView: GoodsDetailRecommendLayout

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds a fresh CartPresenter bound to this view each time it is called.
     */
    override fun getPresenter(): CartBasePresenter {
        return CartPresenter(this)
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cart
    }

    override fun initWidget() {
        setTitle(R.string.cart)

        // Only "from" equal to 1 shows the back arrow; missing arguments or any other value hide
        // it.
        val from = arguments?.getInt("from", 0) ?: 0
        findViewById<ImageView>(R.id.common_back).visibility = if (from == 1) View.VISIBLE else View.GONE
        findViewById<RecyclerView>(R.id.cartRecyclerView).layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.cartRecyclerView).adapter = cartAdapter
        // context!! and activity!! throw if the fragment is detached while its views are being set
        // up.
        val decoration = DividerItemDecoration(context!!, 1, false)
        context!!.getDrawable(R.drawable.line_item_space_10)?.let { decoration.setDivider(it) }
        findViewById<RecyclerView>(R.id.cartRecyclerView).addItemDecoration(decoration)
        cartAdapter.goodsListener = this
        recommendView = GoodsDetailRecommendLayout(activity!!)

        cartAdapter.addFooterView(recommendView)

        findViewById<SmartRefreshLayout>(R.id.cartRefreshLayout).apply {
            setEnableLoadMore(false)
            setEnableRefresh(true)
            setOnRefreshListener(this@CartFragment)
            // Only a logged-in session refreshes automatically on open. autoRefresh ends up in
            // onRefresh, which asks the presenter to load.
            if (SessionHelper.isLoggedIn()) autoRefresh()
        }

        findViewById<CartBottomView>(R.id.cartBottomView).setCartBottomListener(this@CartFragment)

        findViewById<TextView>(R.id.tvClearCart).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                requirePresenter().loadCart()
            }
        })

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Each pull calls selectAll. The spinner stops only when showCartRefresh, showEmpty or
        // showSubmitResult calls finishRefresh.
        requirePresenter().selectAll()
    }

    /**
     * Load more is disabled in initWidget, so this callback has nothing to do.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    /**
     * This resets the screen to its empty cart state and sets the badge to 0. The empty layout is
     * added only when cartAdapter.hasHeaderLayout() is false.
     */
    override fun showCartRefresh() {
        // Calls submitCart before the list is cleared below, the same first step that
        // showSubmitResult takes.
        requirePresenter().submitCart()
        findViewById<SmartRefreshLayout>(R.id.cartRefreshLayout).finishRefresh()
        cartAdapter.setNewInstance(null)
        if (!cartAdapter.hasHeaderLayout()) {
            val inflate = View.inflate(context, R.layout.empty_cart_layout, null)
            inflate.findViewById<TextView>(R.id.tvBackHome)
                .setOnClickListener(CartFragmentBackClickListener(this))
            cartAdapter.addHeaderView(inflate)
        }
        (findViewById<TextView>(R.id.tvClearCart)).setTextColor(Color.parseColor("#4D000000"))
        findViewById<CartBottomView>(R.id.cartBottomView).reset()
        val activity = activity as? MainActivity
        activity?.updateCartBadge(0)
    }

    override fun showCartGoods(list: List<Goods>) {
        recommendView.adapter.setList(list)
    }

    override fun showEmpty() {
        findViewById<SmartRefreshLayout>(R.id.cartRefreshLayout).finishRefresh()
        // Unlike showCartRefresh, this removes the empty-cart header and leaves the adapter data
        // as it is.
        cartAdapter.removeAllHeaderView()
        (findViewById<TextView>(R.id.tvClearCart)).setTextColor(Color.parseColor("#4D000000"))
        findViewById<CartBottomView>(R.id.cartBottomView).reset()
        val activity = activity as? MainActivity
        activity?.updateCartBadge(0)
    }

    override fun showSubmitResult(bean: SubmitBean) {
        requirePresenter().submitCart()
        findViewById<SmartRefreshLayout>(R.id.cartRefreshLayout).finishRefresh()
        findViewById<MultipleStatusView>(R.id.multipleStatusView).showContent()
        findViewById<RecyclerView>(R.id.cartRecyclerView).setVisible(true)
        bean?.let {
            // Drops the empty-cart header before the new groups are set, so the two never show
            // together.
            cartAdapter.removeAllHeaderView()
            cartAdapter.setNewInstance(it.cart_list)
            // Resetting and zeroing allNum first keeps counts and prices from an earlier result
            // from carrying over.
            findViewById<CartBottomView>(R.id.cartBottomView).reset()
            with(findViewById<CartBottomView>(R.id.cartBottomView)) {
                allNum = 0
                val price = ArrayList<OrderGoodsBean>()
                price.clear()
                // allNum counts every SKU, including unchecked and invalid ones. For example,
                // groups with 2 and 3 SKUs give 5 on the badge. Only SKUs with checked == 1 and
                // invalid == 0 enter the price list.
                it.cart_list?.forEach { data ->
                    allNum += data.sku_list?.size ?: 0
                    data.sku_list?.forEach { goods ->
                        if (goods.checked == 1 && goods.invalid == 0) price.add(goods)
                    }
                }
                val clearCart = this@CartFragment.findViewById<TextView>(R.id.tvClearCart)
                if (price.isNullOrEmpty()) {
                    clearCart.setTextColor(Color.parseColor("#4D000000"))
                } else {
                    // The clear button takes the theme colour only when at least one checked,
                    // valid SKU exists.
                    clearCart.setTextColor(ContextCompat.getColor(context, R.color.theme_color))
                }
                setPriceList(price)
                findViewById<TextView>(R.id.tvCartAllPrice).apply {
                    // A null total_price at either level falls back to "0.00". This total gets no
                    // "$" prefix, while the discount below does.
                    text = it.total_price?.total_price?.formatPrice() ?: "0.00"
                }
                findViewById<TextView>(R.id.tvDiscountPrice).apply {
                    val builder = StringBuilder()
                    builder.append('$')
                    builder.append(it.total_price?.discount_price?.formatPrice() ?: "0.00")
                    text = builder.toString()
                }
            }
            val activity = activity as? MainActivity
            // The badge receives the allNum counted in the loop above.
            activity?.updateCartBadge(findViewById<CartBottomView>(R.id.cartBottomView).allNum)
        }
    }

    @Subscribe
    fun onEvent(params: CartItemParams) {
        // sku carries an action key matched case-sensitively: "delete" removes goods, "CHANGE"
        // updates the quantity, and "submit" reloads. A null sku or any other value is ignored.
        params.sku?.let {
            when (it) {
                "delete" -> {
                    requirePresenter().removeGoods(params.quantity)
                }
                "CHANGE" -> {
                    requirePresenter().changeQuantity(params.checked, params.quantity)
                }
                "submit" -> {
                    findViewById<SmartRefreshLayout>(R.id.cartRefreshLayout).autoRefresh()
                }
                else -> {}
            }
        }
    }

    @Subscribe
    fun onEvent(cartChangeEvent: CartChangeEvent) {
        // changeType 3 clears the screen locally; any other type reloads the cart from the
        // presenter.
        if (cartChangeEvent.changeType == 3) {
            showCartRefresh()
        } else {
            findViewById<SmartRefreshLayout>(R.id.cartRefreshLayout).autoRefresh()
        }
    }

    @Subscribe
    fun onEventLoginOut(loginOutEvent: LoginOutEvent) {
        // Logout clears the recommendations as well as the cart, which showEmpty does not do.
        recommendView.adapter.setList(null)
        cartAdapter.removeAllHeaderView()
        cartAdapter.setNewInstance(null)
        (findViewById<TextView>(R.id.tvClearCart)).setTextColor(Color.parseColor("#4D000000"))
        findViewById<CartBottomView>(R.id.cartBottomView).reset()
        val activity = activity as? MainActivity
        activity?.updateCartBadge(0)
    }

    @Subscribe
    fun onEventLoginSuccess(loginSuccessEvent: LoginSuccessEvent) {
        // Login reloads the cart through the same autoRefresh → onRefresh → selectAll path.
        findViewById<SmartRefreshLayout>(R.id.cartRefreshLayout).autoRefresh()
    }

    override fun onGoodsAction(position: Int, quantity: Int, selected: Boolean, type: Int, isBatch: Boolean) {
        LogUtils.d(position, selected, type, isBatch)
        // All five arguments are passed to loadGoodsPage unchanged; the log line only records
        // them.
        requirePresenter().loadGoodsPage(position, quantity, selected, type, isBatch)
    }

    override fun onSelectAllChanged(isEdit: Boolean) {
        // The isEdit flag from the bottom bar is passed straight to setEditMode.
        requirePresenter().setEditMode(isEdit)
    }

    // Looks up a view inside this fragment's layout
    fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

}
