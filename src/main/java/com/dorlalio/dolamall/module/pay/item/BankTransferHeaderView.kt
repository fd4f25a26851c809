/*
 * A vertical header for the bank-transfer pay screen, inflated from layout_bank_transfer_header
 * and set so that its related-order view opens order details on click. Callers use it to show the
 * amount due as text, to read that amount back as a number, and to reach the image-picking view.
 * Each child lookup goes through getCachedView, which finds the view once and then serves it from
 * a map.
 */
package com.dorlalio.dolamall.module.pay.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ViewUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.module.order.item.RelationOrderView
import com.dorlalio.dolamall.widget.AddImageView

class BankTransferHeaderView : LinearLayout {

    /**
     * Maps view id to the child found for it; it stays null until the first call to getCachedView
     * creates it.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * All three constructors repeat the same setup, and inflate must come before the lookup
     * because the related-order view exists only after the layout has been added.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        inflate(context, R.layout.layout_bank_transfer_header, this)
        (getCachedView(R.id.bankTransferRelationOrder) as RelationOrderView).setClickOpenOrderDetail(true)

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
        inflate(context, R.layout.layout_bank_transfer_header, this)
        (getCachedView(R.id.bankTransferRelationOrder) as RelationOrderView).setClickOpenOrderDetail(true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        orientation = VERTICAL
        inflate(context, R.layout.layout_bank_transfer_header, this)
        (getCachedView(R.id.bankTransferRelationOrder) as RelationOrderView).setClickOpenOrderDetail(true)
    }

    /**
     * Strips the dollar string from the shown text and parses what is left: a dollar string
     * followed by 12.50 gives 12.5, while empty or non-numeric text gives 0.0.
     */
    fun getNeedPayPrice(): Double {
        val actualPay = (getCachedView(R.id.bankTransferPayPrice) as TextView).text.toString().replace(ViewUtils.getString(R.string.dollar), "")
        return try {
            actualPay.toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    /**
     * The text is stored exactly as given, so getNeedPayPrice can parse it back only if it is the
     * dollar string plus a number.
     */
    fun setNeedPayPrice(price: String?) {
        (getCachedView(R.id.bankTransferPayPrice) as TextView).text = price
    }

    fun getBankTransferPayImage(): AddImageView {
        return getCachedView(R.id.bankTransferPayImage) as AddImageView
    }

    // Looks a child view up once and keeps it for later calls.
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A lookup that finds nothing stores null, so that id is searched again on every later
        // call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

}
