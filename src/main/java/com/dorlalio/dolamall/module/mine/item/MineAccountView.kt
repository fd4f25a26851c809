/*
 * Compound view that inflates the mine_account layout into itself and gives each of its five
 * entries an AccountItemClickListener carrying a fixed position.
 */
package com.dorlalio.dolamall.module.mine.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dorlalio.dolamall.R
import kotlinx.android.synthetic.main.mine_account.view.*

class MineAccountView : LinearLayout {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    // Runs before either constructor body, so both the code path and the XML path get the same
    // wiring.
    init {
        // Inflation must come first, since the synthetic item fields are looked up among the
        // children it adds.
        View.inflate(context, R.layout.mine_account, this)

        // These numbers are the when-branch keys in AccountItemClickListener and must stay in step
        // with it.
        itemIntegral.setOnClickListener(
            AccountItemClickListener(
                0,
                this
            )
        )
        itemCoupon.setOnClickListener(
            AccountItemClickListener(
                1,
                this
            )
        )
        itemSecurity.setOnClickListener(
            AccountItemClickListener(
                2,
                this
            )
        )
        itemGoods.setOnClickListener(
            AccountItemClickListener(
                3,
                this
            )
        )
        itemStore.setOnClickListener(
            AccountItemClickListener(
                4,
                this
            )
        )
    }
}
