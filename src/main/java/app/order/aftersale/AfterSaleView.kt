/*
 * Screen operations an after-sale presenter drives: showing the sku with its originalWay flag,
 * prompts and errors, and hiding loading.
 */
package app.order.aftersale

import app.mvp.PresenterView
import com.dorlalio.dolamall.bean.order.OrderBean

interface AfterSaleView : PresenterView {

    /** 显示售后商品条目 */
    fun showSku(originalWay: Boolean, sku: OrderBean.SkuListBean)

    fun showPrompt(message: String)

    fun hideLoading2()

    fun showError(prompt: String)
}
