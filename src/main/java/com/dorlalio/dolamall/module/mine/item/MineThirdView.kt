/*
 * Compound view that inflates mine_third and wires its four entries to ThirdItemClickListener with
 * positions 0 to 3.
 */
package com.dorlalio.dolamall.module.mine.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dorlalio.dolamall.R
import kotlinx.android.synthetic.main.mine_third.view.*

class MineThirdView : LinearLayout {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    init {
        View.inflate(context, R.layout.mine_third, this)

        itemMessage.setOnClickListener(ThirdItemClickListener(0, this))
        itemCustomer.setOnClickListener(ThirdItemClickListener(1, this))
        itemAddresse.setOnClickListener(ThirdItemClickListener(2, this))
        // This itemCoupon is in mine_third, so it opens the coupon market, unlike the entry of the
        // same name in MineAccountView.
        itemCoupon.setOnClickListener(ThirdItemClickListener(3, this))
    }
}
