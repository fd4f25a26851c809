/*
 * Quantity picker that keeps the current count as the text of a TextView and changes it with
 * reduce and add buttons. Both buttons go through stepNum, which will not step down from 1 and
 * asks the check from setNumCheckMethod before it writes the new value. Writing num also notifies
 * changeListener, and setNumCheckMethod must be called before the first tap.
 */
package com.dorlalio.dolamall.module.goods.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import common.util.AppUtils

/**
 * 购买数量 选择器
 */
class GoodsSpecBuyNumView : LinearLayout {

    var changeListener: OnNumChangeListener? = null
    /**
     * Acceptance check for a proposed quantity; it is lateinit, so a tap before setNumCheckMethod
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var method: (Int) -> Boolean

    /**
     * The count is read back by parsing the displayed text, so the TextView is the only place the
     * count is stored.
     */
    var num: Int
        get() = findViewById<TextView>(ViewIds.goodsSpecBuyNumValue).text.toString().toInt()
        private set(num) {
            findViewById<TextView>(ViewIds.goodsSpecBuyNumValue).text = num.toString();
            // Listeners receive key 0 and the new count as the value.
            changeListener?.onNumChanged(0, num);
        }

    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(AppUtils.dp2px(16f), 0, AppUtils.dp2px(13f), 0)
        inflate(context, R.layout.layout_goods_spec_buy_num, this)
        findViewById<ImageView>(ViewIds.goodsSpecBuyNumReduce).setOnClickListener { stepNum(this, -1) }
        findViewById<ImageView>(ViewIds.goodsSpecBuyNumAdd).setOnClickListener { stepNum(this, 1) }
        // Starts at 1; changeListener is still null at this point, so this first value is not
        // reported.
        num = 1;
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(AppUtils.dp2px(16f), 0, AppUtils.dp2px(13f), 0)
        inflate(context, R.layout.layout_goods_spec_buy_num, this)
        findViewById<ImageView>(ViewIds.goodsSpecBuyNumReduce).setOnClickListener { stepNum(this, -1) }
        findViewById<ImageView>(ViewIds.goodsSpecBuyNumAdd).setOnClickListener { stepNum(this, 1) }
        num = 1;
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(AppUtils.dp2px(16f), 0, AppUtils.dp2px(13f), 0)
        inflate(context, R.layout.layout_goods_spec_buy_num, this)
        findViewById<ImageView>(ViewIds.goodsSpecBuyNumReduce).setOnClickListener { stepNum(this, -1) }
        findViewById<ImageView>(ViewIds.goodsSpecBuyNumAdd).setOnClickListener { stepNum(this, 1) }
        num = 1;
    }

    /**
     * Sets the check that decides whether a new quantity is accepted.
     */
    fun setNumCheckMethod(method: (Int) -> Boolean) {
        this.method = method
    }

    companion object {
        fun stepNum(view: GoodsSpecBuyNumView, step: Int) {
            val val_ = view.num
            // Decreasing from 1 is skipped, so with the ±1 steps the buttons pass, the count never
            // drops below 1. For example, 1 with step -1 does nothing, while 3 with step -1
            // proposes 2.
            if (val_ != 1 || step >= 0) {
                val new_val_ = val_ + step
                // A rejected value leaves the count and the display unchanged and fires no
                // listener.
                if (view.method(new_val_)) {
                    view.num = new_val_
                }
            }
        }
    }

    fun interface OnNumChangeListener {
        fun onNumChanged(key: Int, value: Any?);
    }
}
