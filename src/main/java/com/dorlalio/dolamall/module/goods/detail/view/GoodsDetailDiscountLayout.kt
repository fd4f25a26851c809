/*
 * Shows a product's coupon and promotion sections and opens a coupon dialog. Callers set goods,
 * couponList, promotionList and compactMode. They then call refreshCouponViews to rebuild the
 * coupon row and updateSectionVisibility to show or hide the sections and align their title
 * widths. Neither method runs by itself when a field changes. Taps on either coupon container go
 * through showCouponDialog, which reads the same fields at tap time.
 */
package com.dorlalio.dolamall.module.goods.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.goods.dialog.GoodsCouponDialog
import app.util.ViewUtils
import common.util.AppUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.coupon.CouponBean
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.bean.goods.GoodsPromotionBean
import com.dorlalio.dolamall.module.goods.view.GoodsCouponItemView
import kotlin.math.max

/**
 * Description: 商品详情折扣布局（优惠券、促销活动）
 */
class GoodsDetailDiscountLayout : LinearLayout {

    /**
     * 商品
     */
    var goods: Goods? = null

    /**
     * 优惠券列表
     */
    var couponList: List<CouponBean>? = null

    /**
     * 促销活动列表
     */
    var promotionList: List<GoodsPromotionBean>? = null

    /**
     * 是否是简洁模式（即优惠券只显示一条）
     */
    var compactMode = true

    //优惠券弹框
    var couponDialog: GoodsCouponDialog? = null

    /**
     * All three constructors do the same setup. Children left in the coupon list container by the
     * layout resource are cleared, and both the list container and the outer coupon row open the
     * dialog. Inside the click lambdas, this is the layout itself, not the clicked view, which is
     * why it matches showCouponDialog's parameter type.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        inflate(context, R.layout.layout_goods_detail_discount, this)
        findViewById<LinearLayout>(R.id.goodsDetailCouponListLayout).removeAllViews()
        findViewById<LinearLayout>(R.id.goodsDetailCouponListLayout).setOnClickListener {
            showCouponDialog(this)
        }
        findViewById<LinearLayout>(R.id.goodsDetailCoupon).setOnClickListener {
            showCouponDialog(this)
        }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = VERTICAL
        inflate(context, R.layout.layout_goods_detail_discount, this)
        findViewById<LinearLayout>(R.id.goodsDetailCouponListLayout).removeAllViews()
        findViewById<LinearLayout>(R.id.goodsDetailCouponListLayout).setOnClickListener {
            showCouponDialog(this)
        }
        findViewById<LinearLayout>(R.id.goodsDetailCoupon).setOnClickListener {
            showCouponDialog(this)
        }
    }

    constructor(context: Context, attributeSet: AttributeSet, int: Int) : super(
            context, attributeSet, int) {
        orientation = VERTICAL
        inflate(context, R.layout.layout_goods_detail_discount, this)
        findViewById<LinearLayout>(R.id.goodsDetailCouponListLayout).removeAllViews()
        findViewById<LinearLayout>(R.id.goodsDetailCouponListLayout).setOnClickListener {
            showCouponDialog(this)
        }
        findViewById<LinearLayout>(R.id.goodsDetailCoupon).setOnClickListener {
            showCouponDialog(this)
        }
    }

    /**
     * 展示优惠券弹框
     */
    private fun showCouponDialog(layout: GoodsDetailDiscountLayout) {
        // A tap does nothing while goods is null or couponList is null or empty, so a tap before
        // data arrives is ignored.
        if (layout.goods == null || layout.couponList.isNullOrEmpty()) {
            return
        }

        layout.apply {
            // The dialog is built once and reused; coupons is reassigned on every show so the
            // dialog gets whatever couponList holds at tap time.
            if (couponDialog == null) {
                couponDialog = GoodsCouponDialog(context)
            }
            couponDialog?.coupons = couponList
            couponDialog?.show()
        }
    }

    /**
     * 添加优惠券 View
     */
    private fun addCouponView(coupon: CouponBean, leftMargin: Int): GoodsCouponItemView {
        // Each coupon view is wrap_content in both directions; only the left margin differs
        // between items.
        val layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.leftMargin = leftMargin

        // Binds the coupon, appends the view to the end of the coupon list container and returns
        // it so the caller can restyle it.
        return GoodsCouponItemView(context).apply {
            bindCoupon(coupon)
            this@GoodsDetailDiscountLayout.findViewById<LinearLayout>(R.id.goodsDetailCouponListLayout)
                    .addView(this, layoutParams)
        }
    }

    /**
     * 刷新优惠券视图列表
     */
    fun refreshCouponViews() {
        // Clearing first makes repeated calls rebuild the row instead of appending to it; a null
        // or empty list leaves the container empty.
        findViewById<LinearLayout>(R.id.goodsDetailCouponListLayout).removeAllViews()
        couponList?.let {
            if (it.isNotEmpty()) {
                // Compact mode shows only the first coupon, but its status text and selected state
                // summarise the whole list.
                if (compactMode) {
                    var couponCanReceive = false
                    // The status text is chosen in priority order: receive if any coupon can be
                    // received, otherwise received if any coupon's status text equals that string,
                    // otherwise receive_finish. Example: three coupons, none receivable and one
                    // reporting received, give received; if any one is receivable, the text is
                    // receive.
                    var buttonText = ViewUtils.getString(R.string.receive_finish)
                    val firstCouponView = addCouponView(coupon = it[0], leftMargin = 0)
                    it.forEach { coupon ->
                        if (coupon.canReceive()) {
                            couponCanReceive = true
                        } else {
                            if (coupon.getStatusText() == ViewUtils.getString(R.string.received)) {
                                buttonText = ViewUtils.getString(R.string.received)
                            }
                        }
                    }

                    if (couponCanReceive) {
                        buttonText = ViewUtils.getString(R.string.receive)
                    }
                    firstCouponView.findViewById<TextView>(R.id.goodsCouponItemStatus).apply {
                        text = buttonText
                    }
                    firstCouponView.setSelectedState(couponCanReceive)
                } else {
                    for (index in it.indices) {
                        // Full mode adds every coupon in list order; the first has no left margin
                        // and each later one gets AppUtils.dp2px(10f).
                        addCouponView(it[index], if (index > 0) AppUtils.dp2px(10f) else 0)
                    }
                }
            }
        }
    }

    /**
     * 同步刷新UI
     */
    @Synchronized
    fun updateSectionVisibility() {
        // @Synchronized locks on this layout instance. Each section is visible only when its list
        // is non-null and non-empty, and the divider line only when both are.
        val isCouponVisible = !couponList.isNullOrEmpty()
        val isPromotionVisible = !promotionList.isNullOrEmpty()

        //间隔线
        findViewById<View>(R.id.goodsDetailDiscountLine).apply {
            visibility = if (isCouponVisible && isPromotionVisible) View.VISIBLE else View.GONE
        }

        //优惠券
        findViewById<LinearLayout>(R.id.goodsDetailCoupon).apply {
            visibility = if (isCouponVisible) View.VISIBLE else View.GONE
        }

        //促销活动
        findViewById<LinearLayout>(R.id.goodsDetailPromotion).apply {
            visibility = if (isPromotionVisible) View.VISIBLE else View.GONE
        }

        //处理左上角标题的宽度一致，使内容区域对齐
        val couponDescWidth = if (isCouponVisible) {
            findViewById<TextView>(R.id.goodsDetailCouponDesc).width
        } else 0
        val promotionDescWidth = if (isPromotionVisible) {
            findViewById<TextView>(R.id.goodsDetailPromotionDesc).width
        } else 0
        val maxWidth = max(AppUtils.dp2px(65f),max(couponDescWidth,promotionDescWidth))
        findViewById<TextView>(R.id.goodsDetailCouponDesc).setWidth(maxWidth)
        findViewById<TextView>(R.id.goodsDetailPromotionDesc).setWidth(maxWidth)
    }

}
