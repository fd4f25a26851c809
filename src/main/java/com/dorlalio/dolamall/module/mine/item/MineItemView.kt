/*
 * Compound view that inflates view_mine_item and, when built from XML, fills its text and icon
 * from the MineItemView styleable attributes.
 */
package com.dorlalio.dolamall.module.mine.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dorlalio.dolamall.R
import kotlinx.android.synthetic.main.view_mine_item.view.*

class MineItemView : LinearLayout {
    // The code-only path sets no text or icon, so the layout defaults stay.
    constructor(context: Context?) : super(context) {
        View.inflate(context, R.layout.view_mine_item, this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.view_mine_item, this)

        // Attribute 0 is the item text, attribute 1 the item icon
        val ty = context?.obtainStyledAttributes(attrs, com.dorlalio.dolamall.R.styleable.MineItemView)
        val content = ty?.getString(0)
        tvItemContent.text = content
        val drawable = ty?.getDrawable(1)
        // The drawable is set as the background, not the image source.
        ivItem.background = drawable
        // Releases the TypedArray after both reads.
        ty?.recycle()
    }
}
