/*
 * Full coupon row: bindCoupon fills it in one of two modes, a free-coupon mode with fixed texts or
 * a normal mode with a two-size price, a title and a threshold text, and then writes the validity
 * range, the status text and the receivable state. setNewFreeMode switches which of the category,
 * price and description views are visible. The bound coupon is kept in coupon so that
 * CouponReceiveClickListener, attached to the receive button in each constructor, can check and
 * claim it. setSeller and setItemStatusText can change the row after binding.
 */
package com.dorlalio.dolamall.module.goods.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.coupon.CouponBean
import app.util.ViewUtils
import com.blankj.utilcode.util.TimeUtils
import com.dorlalio.dolamall.ext.formatPrice
import com.dorlalio.dolamall.ext.setVisible

//自定义控件常用构造方法
class GoodsCouponListView : ConstraintLayout {

    /**
     * Set by bindCoupon and read by CouponReceiveClickListener when the receive button is tapped.
     */
    var coupon: CouponBean? = null

    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.layout_goods_coupon_list, this)
        findViewById<TextView>(R.id.goodsCouponAdapterReceive).setOnClickListener(CouponReceiveClickListener(this))
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(getContext(), R.layout.layout_goods_coupon_list, this)
        findViewById<TextView>(R.id.goodsCouponAdapterReceive).setOnClickListener(CouponReceiveClickListener(this))
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        inflate(getContext(), R.layout.layout_goods_coupon_list, this)
        findViewById<TextView>(R.id.goodsCouponAdapterReceive).setOnClickListener(CouponReceiveClickListener(this))
    }

    fun setItemBackground(@DrawableRes resId: Int) {
        findViewById<View>(R.id.goodsCouponAdapterBg).setBackgroundResource(resId)
    }

    /**
     * Overwrites the status text that bindCoupon writes, so call it after bindCoupon or a later
     * bind will replace it.
     */
    fun setItemStatusText(text: String?) {
        findViewById<TextView>(R.id.goodsCouponAdapterReceive).text = text
    }

    @SuppressLint("SetTextI18n")
    fun setSeller(bean: CouponBean?) {
        findViewById<TextView>(R.id.goodsCouponAdapterUseTime)?.setVisible(false)
        findViewById<TextView>(R.id.goodsCouponAdapterSeller).apply {
            setVisible(true)
            text = "${context.getString(R.string.available_shop)}${bean?.seller_name}"
        }
    }

    fun bindCoupon(coupon: CouponBean) {
        this.coupon = coupon
        //免单券使用专门样式
        if (coupon.isNewFreeCoupon()) {
            setNewFreeMode(true)
            findViewById<TextView>(R.id.goodsCouponAdapterCategoryName)?.apply {
                text = ViewUtils.getString(R.string.coupon_free)
            }
            findViewById<TextView>(R.id.goodsCouponAdapterTitle)?.apply {
                text = ViewUtils.getString(R.string.coupon_free_title)
            }
        } else {
            // Normal mode fills the price, the title and a description built from the threshold
            // price formatted with formatPrice(true).
            setNewFreeMode(false)
            findViewById<TextView>(R.id.goodsCouponAdapterCategoryName)?.apply {
                visibility = View.GONE
            }
            setCouponPrice(coupon.coupon_price)
            findViewById<TextView>(R.id.goodsCouponAdapterTitle)?.apply {
                text = coupon.title
            }
            findViewById<TextView>(R.id.goodsCouponAdapterDesc)?.apply {
                text = ViewUtils.getString(R.string.coupon_desc, coupon.coupon_threshold_price.formatPrice(true))
            }
        }

        // start_time and end_time are in seconds; each is made a Long before the multiplication by
        // 1000, so the product is computed in Long (90 becomes 90000 ms) and then formatted as
        // year/month/day.
        val startTime = TimeUtils.millis2String(coupon.start_time.toLong() * 1000, "yyyy/MM/dd")
        val endTime = TimeUtils.millis2String(coupon.end_time.toLong() * 1000, "yyyy/MM/dd")
        findViewById<TextView>(R.id.goodsCouponAdapterUseTime)?.apply {
            text = ViewUtils.getString(R.string.to, startTime, endTime)
        }

        findViewById<TextView>(R.id.goodsCouponAdapterReceive)?.apply {
            text = coupon.getStatusText()
        }
        // canReceive() sets the background's selected state, the same check the receive listener
        // makes before claiming.
        val couponAvailable = coupon.canReceive()
        findViewById<View>(R.id.goodsCouponAdapterBg)?.apply {
            isSelected = couponAvailable
        }
    }


    /**
     * Builds a price in two sizes: characters before prefixLength use txt_size_14 and the rest use
     * txt_size_22. With a one-character prefix and a formatted price of 5.00, the text has length
     * 5, the small span covers [0,1) and the large span covers [1,5).
     */
    private fun setCouponPrice(price: Double?) {
        val priceString = price?.formatPrice(false)

        val prefix = ViewUtils.getString(R.string.dollar)
        val prefixLength = prefix.length
        val priceSpan = SpannableString("$prefix$priceString")
        //$使用14sp
        priceSpan.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.txt_size_14)), 0, prefixLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        //除$以外的其他字符使用22sp
        priceSpan.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.txt_size_22)), prefixLength, priceSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.goodsCouponAdapterPrice).text = priceSpan
    }

    /**
     * Free mode shows only the category name among these three views; normal mode shows the price
     * and description and hides the category name.
     */
    fun setNewFreeMode(newFreeMode: Boolean) {
        if (newFreeMode) {
            findViewById<TextView>(R.id.goodsCouponAdapterCategoryName).setVisible(true)
            findViewById<TextView>(R.id.goodsCouponAdapterPrice).setVisible(false)
            findViewById<TextView>(R.id.goodsCouponAdapterDesc).setVisible(false)
        } else {
            findViewById<TextView>(R.id.goodsCouponAdapterCategoryName).setVisible(false)
            findViewById<TextView>(R.id.goodsCouponAdapterPrice).setVisible(true)
            findViewById<TextView>(R.id.goodsCouponAdapterDesc).setVisible(true)
        }
    }
}
