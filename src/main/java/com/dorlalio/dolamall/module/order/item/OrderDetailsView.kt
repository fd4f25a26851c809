/*
 * Fills an inflated order-details layout from one OrderBean, writing status, addresses, delivery
 * and payment labels, invoice type, amounts, remark, coupon and voucher sections. setDetails does
 * all the binding and hands the SKU list to setGoodsDetails, which fills a RecyclerView through
 * one lazily created OrderGoodsAdapter. Child views are looked up by id on every call, so the
 * layout must be inflated by a constructor first. setDetails can be called again on the same view:
 * each branch sets visibility both ways, and the divider is added only once. The logistics button
 * opens a web page built from the order's shipment fields, the saved language and the stored
 * user's access token.
 */
package com.dorlalio.dolamall.module.order.item

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioApplication
import com.dorlalio.dolamall.bean.login.User
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.module.common.nativelibrary.NativeLib
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailActivity
import com.dorlalio.dolamall.module.webview.WebViewActivity
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.google.gson.Gson

import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.TimeUtils
import app.util.ViewUtils

import common.json.JsonUtils
import common.util.AppUtils

import app.widget.decoration.DividerItemDecoration
import app.order.adapter.OrderGoodsAdapter

/**
 * A vertical container whose children all come from item_order_details_view; it holds no order
 * state except the shared goods adapter.
 */
class OrderDetailsView : LinearLayout {

    /**
     * One adapter per view, so later setDetails calls replace its list instead of creating new
     * adapters.
     */
    private val goodsAdapter by lazy { OrderGoodsAdapter() }

    /**
     * Both constructors inflate the same layout into this view, so every findViewById below
     * depends on that layout's ids.
     */
    constructor(context: Context?) : super(context) {
        View.inflate(context, R.layout.item_order_details_view, this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.item_order_details_view, this)
    }

    private fun setGoodsDetails(goodsList: List<OrderBean.SkuListBean>?) {
        val recyclerView: RecyclerView = findViewById(R.id.goodsRecycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = goodsAdapter
        val drawable = context.getDrawable(R.drawable.category_item_space)
        val itemDecoration: RecyclerView.ItemDecoration =
            DividerItemDecoration(context, 1, false).apply {
                drawable?.let { setDivider(it) }
            }
        // Adding the divider only when none exists keeps repeated binds from stacking dividers
        // between rows.
        if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(itemDecoration)
        goodsAdapter.setList(goodsList)
        // The listener is replaced on each bind; a tapped row's goods_id is passed on as a string
        // to open that product's page.
        goodsAdapter.setOnItemClickListener { adapter, _, position ->
            val goods = adapter.data[position] as OrderBean.SkuListBean
            GoodsDetailActivity.start(context, goods.goods_id.toString())
        }
    }


    /**
     * 设置订单详情信息
     */

    @SuppressLint("SetTextI18n")
    fun setDetails(detail: OrderBean) {
        // Inside run, the unqualified findViewById calls search the status tips view, not this
        // view.
        findViewById<OrderDetailsStatusTipsView>(R.id.orderDetailsStatusView).run {
            val normal = findViewById<TextView>(R.id.orderDetailStatusNormal)
            // Both status variants are hidden first, so after the branch exactly one of them is
            // visible.
            ViewUtils.setVisible(normal, false)
            val layout = findViewById<ConstraintLayout>(R.id.orderDetailStatusBank)
            ViewUtils.setVisible(layout, false)
            // A null allowable-operations object falls through to the normal status;
            // later reads use a safe call as well.
            val operateAllowableVo = detail.order_operate_allowable_vo
            // The bank panel appears only for bank-transfer orders that may still submit or edit a
            // voucher; every other order shows order_status_text.
            if (detail.isBankTransferOrder() && (operateAllowableVo?.allow_submit_voucher == true || operateAllowableVo?.allow_edit_voucher == true)) {
                layout.visibility = View.VISIBLE
                val isUploadVoucher = detail.isUploadVoucher()
                // Searching the panel for its own id returns the panel itself, so its selected
                // state marks whether a voucher was uploaded.
                layout.findViewById<ConstraintLayout>(R.id.orderDetailStatusBank).isSelected =
                    isUploadVoucher
                if (isUploadVoucher) {
                    layout.findViewById<TextView>(R.id.orderDetailsStatusBankTitle)
                        .setText(R.string.order_status_tips_success_title)
                    layout.findViewById<TextView>(R.id.orderDetailsStatusBankContent)
                        .setText(R.string.order_status_tips_success_content)
                } else {
                    layout.findViewById<TextView>(R.id.orderDetailsStatusBankTitle)
                        .setText(R.string.order_status_tips_no_pay_title)
                    layout.findViewById<TextView>(R.id.orderDetailsStatusBankContent).apply {
                        // A null remaining time counts as 0, which gives "0" days.
                        val leftTime: Int = detail.transfer_cancel_left_time ?: 0
                        text = ViewUtils.getString(
                            R.string.order_status_tips_no_pay_content,
                            leftTime.run {
                                // The seconds are turned into whole days, adding one only when the
                                // leftover spans at least a full hour: 90000 gives 1 day plus 3600
                                // s, so 2; 88200 leaves 1800 s, so 1.
                                val hour = this / 24 / 3_600
                                (if (((this % (24 * 3_600)) / 3_600) > 0) hour + 1 else hour).toString() + ViewUtils.getString(R.string.天)
                            })
                    }
                }
            } else {
                normal.apply {
                    text = detail.order_status_text
                    visibility = View.VISIBLE
                }
            }
        }
        findViewById<TextView>(R.id.tvShopMobile).text = detail.company_phone
        // 发货地址
        findViewById<TextView>(R.id.tvAddress).text =
            "${detail.shop_province}${detail.shop_city}${detail.shop_county}${detail.shop_add}"
        // create_time is in seconds and is scaled to milliseconds for formatting.
        findViewById<TextView>(R.id.tvOrderTime).text = TimeUtils.millis2String(detail.create_time * 1000)
        findViewById<TextView>(R.id.tvNameMobile).text =
            "${detail.ship_name}  ${detail.ship_mobile}"
        // Province, city and county fields stand in only when location_address is null or empty.
        val location_address = if (detail.location_address.isNullOrEmpty()) detail.ship_province + detail.ship_city + detail.ship_county
            else detail.location_address
        findViewById<TextView>(R.id.tvPlatAddress).text =
            location_address + detail.detail_address
        // 自提订单
        ViewUtils.setVisible(findViewById<ConstraintLayout>(R.id.pickLayout), detail.shipping_type == "PICK_UP")
        // 平台配送订单
        ViewUtils.setVisible(findViewById<LinearLayout>(R.id.platformLayout), detail.shipping_type == "PLATFORM_SHIP")
        // 配送方式
        findViewById<TextView>(R.id.tvOrderType).text =
            if (detail.shipping_type == "PICK_UP") context.getString(R.string.self_collection) else context
                .getString(R.string.platform_delivery)

        // Unknown or null payment types are shown as cash on delivery.
        val payType = when (detail.payment_type) {
            "ONLINE" -> context.getString(R.string.online)
            "COD" -> context.getString(R.string.cash_on_delivery)
            "PAS" -> context.getString(R.string.pay_at_store)
            "TRANSFER" -> context.getString(R.string.pay_at_bank_transfer)
            else -> context.getString(R.string.cash_on_delivery)
        }
        findViewById<TextView>(R.id.tvPayType).text = payType // 支付方式
        val payMoneyStatus =
            if (!detail.isPayComplete()) ViewUtils.getString(R.string.pay_status_nos) else ViewUtils.getString(R.string.pay_status_already)
        findViewById<TextView>(R.id.tvPayStatus).text = payMoneyStatus  // 付款信息
        findViewById<TextView>(R.id.tvDelivery).text = detail.ship_status_text // 发货信息
        // 发票类型
        val invoiceType = when (detail.receipt_history?.receipt_type) {
            "ELECTRO" -> context
                .getString(R.string.electronic_general_invoice) // 电子普通发票
            "VATORDINARY" -> context
                .getString(R.string.vat_general_invoice) // 增值税普通发票
            "VATOSPECIAL" -> context
                .getString(R.string.vat_special_invoice) // 增值税专用发票
            else -> context
                .getString(R.string.no_invoice_required) // 不需要发票
        }
        findViewById<TextView>(R.id.tvInvoice).text = invoiceType
        // Null amounts print as $0.00; a goods_price of "12.5" prints as $12.50.
        findViewById<TextView>(R.id.tvPayMoney).text = "$" + NumberUtils.format(detail.goods_price?.toFloat() ?: 0F, 2) // 支付金额
        findViewById<TextView>(R.id.tvDeliveryMoney).text = "$" + NumberUtils.format(detail.shipping_price?.toFloat() ?: 0F, 2) // 运费
        findViewById<TextView>(R.id.tvAllMoney).text = "$" + NumberUtils.format(detail.need_pay_money?.toFloat() ?: 0F, 2) // 支付合计
        findViewById<TextView>(R.id.tvOrderSn).text = detail.sn // 订单编号
        // The goods list is bound before the label is set, and both calls reach the one lazily built
        // adapter.
        setGoodsDetails(detail.order_sku_list?.let { it.toMutableList() })
        // A null order number leaves the adapter label empty.
        goodsAdapter.label = detail.sn ?: ""
        // 订单备注
        findViewById<TextView>(R.id.tvRemark).text =
            detail.remark.let {
                // A null or empty remark is replaced by the "none" string.
                if (!it.isNullOrEmpty()) detail.remark else context
                    .getString(R.string.none)
            }
        // 物流查看跳转
        if (detail.order_operate_allowable_vo?.allow_check_express == true) {
            // The logistics entry and its divider line are always shown or hidden together.
            findViewById<TextView>(R.id.logistics).visibility = View.VISIBLE
            findViewById<View>(R.id.lineForLogistics).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.logistics).visibility = View.GONE
            findViewById<View>(R.id.lineForLogistics).visibility = View.GONE
        }
        // The click listener is attached even when the entry is hidden, so it takes effect only
        // while the entry is visible.
        findViewById<TextView>(R.id.logistics).setOnClickListener {
            // The application instance is used whenever there is no top activity.
            val appContext = AppUtils.getTopActivity() ?: DorlaLioApplication.getInstance()
            // Preferences are read from the file named after the package in mode 0, and "cn" is
            // used when no language is stored.
            val lang = appContext.getSharedPreferences(
                appContext.packageName, 0
            ).getString("language", "cn") ?: "cn"
            val userInfo = EGetSSPUtils.getString("user_info")
            // 用户信息可能经过加密存储，解密失败时直接按原文解析
            val userJson = JsonUtils.decrypt(NativeLib, userInfo)
            // A null or unparsable user leaves accessToken null, which then appears as the text
            // "null" in the query.
            val accessToken =
                Gson().fromJson(userJson ?: userInfo, User::class.java)?.access_token
            // The tracking page receives the order's logi_id and ship_no along with the language
            // and token found above.
            val url =
                "https://buyer.shop.example/native/express?logi_id=${detail.logi_id}&ship_no=${detail.ship_no}&lang=$lang&access_token=$accessToken"
            WebViewActivity.start(context, url, context.getString(R.string.logistics_details))
        }
        // 设置优惠券
        detail.discount_price?.let {
            // The coupon row is shown for any value except the exact text "0.0", so "5.0" shows a
            // "-$" line; a null discount leaves the row as it was.
            ViewUtils.setVisible(findViewById<LinearLayout>(R.id.couponLayout), it != "0.0")
            findViewById<TextView>(R.id.tvCouponPrice).text = "-$" + ViewUtils.formatPrice(it)
        }
        // 关联订单
        findViewById<RelationOrderView>(R.id.relationOrderInfoLayout).run {
            // Clicks in the related-order view are told not to open another order detail from
            // here.
            setClickOpenOrderDetail(false)
            bindBankTransferVoucher(detail.transfer_voucher)
            // The separator copies whatever visibility the related-order view has after binding,
            // so both appear or vanish together.
            this@OrderDetailsView.findViewById<View>(R.id.relationOrderInfoLine).visibility = visibility
        }
        // 汇款凭证
        findViewById<OrderDetailsTransferVoucherView>(R.id.transferVoucherInfoLayout).run {
            bindVouchers(detail)
            // The voucher separator follows the voucher view's visibility after bindVouchers, in
            // the same way.
            this@OrderDetailsView.findViewById<View>(R.id.transferVoucherInfoLine).visibility = visibility
        }
    }
}
