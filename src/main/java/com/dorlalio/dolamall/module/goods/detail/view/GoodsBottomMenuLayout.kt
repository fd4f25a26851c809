/*
 * Builds the goods detail bottom bar and wires its four buttons. Buy and join-cart share one
 * lazily created GoodsSpecDialog and differ only in the buyType they set, 1 or 2, before it is
 * shown. The customer service and cart buttons act only when SessionHelper.loginIfNeeded() returns
 * false. Customer service fills a reused ContractServiceDialog from contractServices, and the cart
 * button opens CartPageActivity. The caller supplies goods, skusList and contractServices and sets
 * the badge through updateShopCartNum, while every view lookup goes through getCachedView.
 */
package com.dorlalio.dolamall.module.goods.detail.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.ids.ViewIds
import app.goods.dialog.ContractServiceDialog
import app.util.SessionHelper
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.goods.ContractServiceBean
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.bean.goods.GoodsSkus
import com.dorlalio.dolamall.module.cart.page.CartPageActivity
import com.dorlalio.dolamall.module.goods.dialog.GoodsSpecDialog
import app.util.ViewUtils

/**
 * desc:商品底部菜单
 */
class GoodsBottomMenuLayout : ConstraintLayout {

    /**
     * Must be set before the buy or join-cart buttons do anything; while it is null,
     * showSpecDialog returns at once.
     */
    var goods: Goods? = null
    var skusList = mutableListOf<GoodsSkus>()
    private var viewCache: HashMap<Int, View?>? = null

    /**商品规格框*/
    private var specDialog: GoodsSpecDialog? = null
    /**客服弹框*/
    var customerServiceDialog: ContractServiceDialog? = null
    /**客服信息*/
    var contractServices: MutableList<ContractServiceBean> = mutableListOf()

    /**
     * Runs after the superclass constructor of whichever secondary constructor is used, so context
     * is available and the layout is inflated before any view is looked up.
     */
    init {
        inflate(context, R.layout.layout_goods_bottom_menu, this)
        //购买
        (getCachedView(ViewIds.goodsBottomMenuBuy) as TextView).setOnClickListener { view: View? ->
            showSpecDialog(this, 1)
        }
        //加入购物车
        (getCachedView(ViewIds.goodsBottomMenuJoinCart) as TextView).setOnClickListener { view: View? ->
            showSpecDialog(this, 2)
        }
        //客服
        (getCachedView(ViewIds.goodsBottomMenuCustomerService) as TextView).setOnClickListener { view: View? ->
            if (!SessionHelper.loginIfNeeded()) {
                if (customerServiceDialog == null) customerServiceDialog = ContractServiceDialog(context)
                customerServiceDialog?.let { dialog ->
                    dialog.serviceList.clear()
                    if (contractServices.isNotEmpty()) dialog.serviceList.addAll(contractServices)
                    //末尾追加在线客服
                    val onlineService = ContractServiceBean()
                    onlineService.type = 1
                    onlineService.operator_name = ViewUtils.getString(R.string.customer_service_online)
                    dialog.serviceList.add(onlineService)
                    dialog.adapter.replaceData(dialog.serviceList)
                }
                customerServiceDialog?.show()
            }
        }
        //购物车
        (getCachedView(ViewIds.goodsBottomMenuShopCart) as TextView).setOnClickListener { view: View? ->
            if (!SessionHelper.loginIfNeeded()) {
                context.startActivity(Intent(context, CartPageActivity::class.java))
            }
        }
        //初始化购物车数量
        updateShopCartNum(0)
    }

    constructor(context: Context): super(context)

    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, i: Int): super(context, attributeSet, i)

    companion object {

        private fun showSpecDialog(layout: GoodsBottomMenuLayout, buyType: Int) {
            if (layout.goods == null) return
            // The dialog is built once and receives goods and skusList only here, so reassigning
            // either field after the first open doesn't reach it; only buyType is updated on every
            // call.
            if (layout.specDialog == null) {
                layout.specDialog = GoodsSpecDialog(layout.context)
                layout.specDialog!!.goods = layout.goods!!
                layout.specDialog!!.skuList = layout.skusList
            }
            layout.specDialog?.buyType = buyType
            layout.specDialog?.show()
        }
    }

    /**
     * 更新购物车商品数量
     * @param num 购物车商品数量
     */
    fun updateShopCartNum(num: Int?) {
        // A null count is treated as 0, and the badge shows only for positive values: 3 gives text
        // "3" and VISIBLE, while 0 or null hides it with GONE.
        var num: Int = num ?: 0
        (getCachedView(ViewIds.goodsBottomMenuShopCartNum) as TextView).text = num.toString()
        (getCachedView(ViewIds.goodsBottomMenuShopCartNum) as TextView).visibility = if (num > 0) View.VISIBLE else View.GONE
    }

    /**==================================== 内部私有方法 ===========================================*/

    private fun getCachedView(resId: Int): View? {
        // The map is created on first use; a lookup that returns null is stored but, being null,
        // is searched again on the next call.
        if (viewCache == null) viewCache = HashMap()
        var itemView: View? = viewCache!![resId]
        if (itemView == null) {
            itemView = findViewById(resId)
            viewCache!![resId] = itemView
        }
        return itemView
    }
}
