/*
 * Shows the first block's block_value as a line of clickable text. bindData stores the item in
 * text for HomeTextClickListener and then sets the text view.
 */
package com.dorlalio.dolamall.module.home.view.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.home.HomeText
import kotlinx.android.synthetic.main.layout_home_text.view.*

/**
 * 文本布局
 */
class HomeTextLayout : HomeItemBaseLayout<HomeText> {
    // Read by HomeTextClickListener on click, and set on every bind even when the row ends up
    // hidden.
    var text: HomeText? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    init {
        View.inflate(context, R.layout.layout_home_text, this)
        homeTextValue.setOnClickListener(HomeTextClickListener(this))
    }

    override fun bindData(item: HomeText) {
        text = item
        homeTextValue.text = item.blockList?.getOrNull(0)?.block_value
        // A null value and an empty string both leave the view's text empty, so either case hides
        // the row with GONE.
        visibility = if (homeTextValue.text.toString().isNotEmpty())
            View.VISIBLE
        else
            View.GONE
    }
}
