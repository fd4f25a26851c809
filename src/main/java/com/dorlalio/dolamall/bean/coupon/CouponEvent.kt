/*
 * Carries a coupon id, a success flag (default true) and a seller id (default 0).
 */
package com.dorlalio.dolamall.bean.coupon

data class CouponEvent(
        var couponId: Int,
        var success: Boolean = true,
        var sellerId: Int = 0
)
