/*
 * Describes one promotion on a product, with the full-discount details kept in the nested
 * GoodsPromotionInfoBean. That nested bean matches its full_type against the companion's type
 * strings and turns it into two things: a drawable selector for the promotion icon and a localized
 * message. The message fills its placeholders with formatted amounts, such as the threshold
 * full_money and the discount, coupon or gift that the promotion grants. Both mappings branch on
 * the same five type strings, so adding a type needs a new branch in each of them.
 */
package com.dorlalio.dolamall.bean.goods

import android.content.Context

import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.coupon.CouponBean

import app.util.ViewUtils

import common.util.AppUtils

/**
 * 商品促销信息
 */
class GoodsPromotionBean {
    /**
     * 类型
     */
    var promotion_type: String? = null

    /**
     * 满减信息
     */
    var full_discount_vo: GoodsPromotionInfoBean? = null
    var activity_id: String? = null

    class GoodsPromotionInfoBean {
        /**
         * 满多少金额
         */
        var full_money: Double? = null

        /**
         * 满减类型
         * 满x打折
         * 满x减y元
         * 满x赠品
         * 满x送优惠券
         * 满x包邮
         */
        var full_type: String? = null

        /**
         * 满减活动中的id
         */
        var fd_id: Int? = null

        /**
         * 优惠券信息
         */
        var coupon_do: CouponBean? = null

        /**
         * 赠品信息
         */
        var full_discount_gift_do: GiftBean? = null

        /**
         * 减少的价格
         */
        var minus_value: Double? = null

        /**
         * 满打折 折扣价
         */
        var discount_value: Double? = null

        /**
         * A null or unknown full_type gives 0, meaning no drawable resource.
         */
        fun getImageIconRes(): Int {
            return when (full_type) {
                PROMOTION_TYPE_MINUS -> R.drawable.selector_goods_promotion_minus
                PROMOTION_TYPE_FREE_SHIPPING -> R.drawable.selector_goods_promotion_free_shipping
                PROMOTION_TYPE_COUPON -> R.drawable.selector_goods_promotion_coupon
                PROMOTION_TYPE_GIVEAWAY -> R.drawable.selector_goods_promotion_giveaway
                PROMOTION_TYPE_OFF -> R.drawable.selector_goods_promotion_off
                else -> 0
            }
        }

        /**
         * For MINUS, COUPON and OFF, a null threshold or value is passed as an empty string, so
         * the format still gets both of its arguments. For example, MINUS with full_money 100 and
         * minus_value 10 fills the message with those two formatted prices.
         */
        fun getTextByFullType(): String? {
            return when (full_type) {
                PROMOTION_TYPE_MINUS -> ViewUtils.getString(R.string.promotion_minus_msg,
                        full_money?.let { ViewUtils.formatPrice(it) } ?: "",
                        minus_value?.let { ViewUtils.formatPrice(it) } ?: "")

                PROMOTION_TYPE_COUPON -> ViewUtils.getString(R.string.promotion_coupon_msg,
                        full_money?.let { ViewUtils.formatPrice(it) } ?: "",
                        ViewUtils.formatPrice(coupon_do?.coupon_price) ?: "")

                PROMOTION_TYPE_OFF -> ViewUtils.getString(R.string.promotion_off_msg,
                        full_money?.let { ViewUtils.formatPrice(it) } ?: "",
                        discount_value?.let { ViewUtils.formatPrice(it) } ?: "")

                PROMOTION_TYPE_GIVEAWAY -> {
                    val fullMoneyText = ViewUtils.formatPrice(full_money)
                    // With no gift attached, both the gift price and the gift name become empty
                    // strings, so the three-argument message can still be formatted.
                    val giftPriceText = ViewUtils.formatPrice(full_discount_gift_do?.gift_price) ?: ""
                    val giftName = full_discount_gift_do?.gift_name ?: ""
                    // The message takes three arguments: threshold, gift price and gift name. When
                    // no app context is available, AppUtils.getApp() supplies one.
                    val context: Context? = AppUtils.getApp()
                    (context ?: AppUtils.getApp())
                            .getString(R.string.promotion_giveaway_msg, fullMoneyText, giftPriceText, giftName)
                }

                // Free shipping needs only the threshold amount.
                PROMOTION_TYPE_FREE_SHIPPING -> ViewUtils.getString(R.string.promotion_free_shipping_msg,
                        ViewUtils.formatPrice(full_money))

                else -> "0"
            }
        }
    }



    /**
     * These strings are compared with full_type, not promotion_type, by both mapping methods.
     */
    companion object {

        /**
         * 包邮
         */
        const val PROMOTION_TYPE_FREE_SHIPPING = "FREE_SHIPPING"
        /**
         * 满赠
         */
        const val PROMOTION_TYPE_GIVEAWAY = "GIVEAWAY"
        /**
         * 减免
         */
        const val PROMOTION_TYPE_MINUS = "MINUS"
        /**
         * 优惠券
         */
        const val PROMOTION_TYPE_COUPON = "COUPON"
        /**
         * 折扣
         */
        const val PROMOTION_TYPE_OFF = "OFF"
    }
}
