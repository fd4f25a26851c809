/*
 * Vertical LinearLayout container whose only behaviour is its orientation; each of its three
 * constructors sets VERTICAL, so the view stacks its children the same way whether it is built in
 * code or inflated from XML.
 */
package com.dorlalio.dolamall.module.goods.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class GoodsPromotionLayout : LinearLayout {
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = VERTICAL
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context, attributeSet, defStyleAttr
    ) {
        orientation = VERTICAL
    }
}
