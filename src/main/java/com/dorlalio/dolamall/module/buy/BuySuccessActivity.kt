/*
 * The purchase-success screen. It sets its title, asks a lazily created CartPresenter to submit
 * the cart, fills the recommendation list through showCartGoods, and lets the user open the order
 * list or leave. A BankTransferPresenter is the activity's main presenter, and the cart work runs
 * through a separate presenter.
 */
package com.dorlalio.dolamall.module.buy

import android.content.Intent
import android.widget.TextView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.bean.order.SubmitBean
import com.dorlalio.dolamall.module.cart.CartPresenter
import cart.CartViewContract
import com.dorlalio.dolamall.module.goods.detail.view.GoodsDetailRecommendLayout
import com.dorlalio.dolamall.module.order.list.OrderListActivity
import bank.transfer.BankTransferPresenter
import bank.transfer.BankTransferViewContract

class BuySuccessActivity : BankTransferViewContract, CartViewContract, DorlaLioActivity<BankTransferPresenter>() {
    override fun createPresenter(): BankTransferPresenter {
        return BankTransferPresenter(this)
    }

    override fun showCartRefresh() {}
    override fun showCartGoods(list: List<Goods>) {
        findViewById<GoodsDetailRecommendLayout>(R.id.recommendView).apply {
            adapter.setList(list)
        }
    }

    override fun showEmpty() {}
    override fun showSubmitResult(bean: SubmitBean) {}

    companion object {
        /**
         * Sent as the "id" extra when OrderListActivity is opened.
         */
        const val DEFAULT_ID = 0
    }

    /**
     * The callback from the bank-transfer side also moves on to the order list and closes this
     * screen.
     */
    override fun finishPage() {
        openOrderListAndFinish()
        finish()
    }

    /**
     * A second presenter, kept apart from the main one, that takes this activity as its cart view.
     */
    private val cartPresenter: CartPresenter by lazy { CartPresenter(this) }

    /**
     * 打开订单列表并销毁当前页面
     */
    private fun openOrderListAndFinish() {
        startActivity(Intent(this, OrderListActivity::class.java).apply {
            putExtra("id", DEFAULT_ID)
        })
        finish()
    }

    override fun initData() {
        setTitleText(getString(R.string.title_buy_success))
        // The first access here creates the cart presenter.
        cartPresenter.submitCart()

        // Opens the order list with id 0, then closes this screen.
        findViewById<TextView>(R.id.tvDetails).setOnClickListener { openOrderListAndFinish() }
        // Just closes this screen, with no new activity started.
        findViewById<TextView>(R.id.tvBackHome).setOnClickListener { finish() }
    }

    override fun getLayoutId(): Int = R.layout.activity_buy_success
}
