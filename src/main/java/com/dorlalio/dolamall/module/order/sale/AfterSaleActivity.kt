/*
 * Hosts the after-sale refund form for one order item and passes user actions to its presenter.
 * initData hands the launching intent to the presenter, which loads the item and calls back into
 * showSku. Taps on reason and method open pickers, and their choices come back through showError
 * and showPrompt. Submitting builds a request from AfterSaleItemView, and when the presenter
 * reports success through hideLoading2 the screen closes.
 */
package com.dorlalio.dolamall.module.order.sale

import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.module.order.item.AfterSaleItemView
import com.dorlalio.dolamall.module.order.item.OrderGoodsItemView
import app.mvp.BasePresenter
import app.util.ViewUtils
import app.order.aftersale.AfterSalePresenterBase
import app.order.aftersale.AfterSaleView

class AfterSaleActivity : DorlaLioActivity<BasePresenter<*, *>>(), AfterSaleView, AfterSaleItemView.AfterSaleListener {

    override fun createPresenter(): BasePresenter<*, *> {
        return AfterSalePresenter(this)
    }

    override fun showSku(locked: Boolean, date: OrderBean.SkuListBean) {
        // The goods row is bound with an empty string as its second argument, and its after-sale
        // button is hidden on this screen.
        findViewById<OrderGoodsItemView>(R.id.orderGoodsItem).apply {
            bind(date, "")
            setAfterVisible(false)
        }
        findViewById<AfterSaleItemView>(R.id.afterSaleView).apply {
            // Inside this apply block, findViewById resolves on AfterSaleItemView itself, so these
            // lookups search only its children. A locked item gets a fixed method text and an
            // invisible back arrow before methodLocked is set.
            if (locked) {
                findViewById<TextView>(R.id.tvMethod).setText(R.string.returned_wa)
                findViewById<ImageView>(R.id.ivBack).apply {
                    visibility = View.INVISIBLE
                }
            }
            methodLocked = locked
            data = date
            findViewById<ImageView>(R.id.ivAdd).apply {
                // The add button shows as selected when more than one unit was bought: num = 2
                // selects it, num = 1 does not.
                isSelected = date.num > 1
            }
            findViewById<TextView>(R.id.tvPrice).apply {
                text = "\$" + ViewUtils.formatPrice(date.purchase_price)
            }
        }
    }

    /**
     * The presenter sends the chosen refund reason here, and it is shown as the reason text.
     */
    override fun showError(reason: String) {
        findViewById<AfterSaleItemView>(R.id.afterSaleView).setReasonText(reason)
    }

    override fun showPrompt(method: String) {
        findViewById<AfterSaleItemView>(R.id.afterSaleView).setMethod(method)
    }

    /**
     * Called by the presenter after a refund request succeeds, and it closes the screen.
     */
    override fun hideLoading2() {
        finish()
    }

    override fun onMethodClick() {
        (getPresenter() as AfterSalePresenterBase).submit()
    }

    override fun getLayoutId(): Int = R.layout.activity_after_sale

    override fun initData() {
        // ADJUST_PAN pans the window rather than resizing it when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setTitleText(getString(R.string.title_after_sale))
        (getPresenter() as AfterSalePresenterBase).handleIntent(intent)
        findViewById<AfterSaleItemView>(R.id.afterSaleView).setAfterSaleListener(this)
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // The request is sent only when the item view's check passes; otherwise the tap does
            // nothing here.
            if (findViewById<AfterSaleItemView>(R.id.afterSaleView).getCheckStatus()) {
                (getPresenter() as AfterSalePresenterBase).submitRequest(findViewById<AfterSaleItemView>(R.id.afterSaleView).getAfterSetRequest())
            }
        }
    }

    override fun onReasonClick() {
        (getPresenter() as AfterSalePresenterBase).loadData()
    }
}
