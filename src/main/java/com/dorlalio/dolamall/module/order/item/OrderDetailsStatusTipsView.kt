/*
 * A vertical LinearLayout that inflates view_order_details_status into itself. Its three
 * constructors, for code, for XML and for XML with a style attribute, all do the same setup, and
 * it exposes no data binding.
 */
package com.dorlalio.dolamall.module.order.item

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dorlalio.dolamall.R

class OrderDetailsStatusTipsView : LinearLayout {
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        inflate(context,R.layout.view_order_details_status, this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = VERTICAL
        inflate(context,R.layout.view_order_details_status, this)
    }

    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(
        context,
        attributeSet,
        i
    ) {
        orientation = VERTICAL
        inflate(context,R.layout.view_order_details_status, this)
    }
}
