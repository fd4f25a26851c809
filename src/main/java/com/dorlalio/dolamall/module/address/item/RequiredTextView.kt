/*
 * A TextView that puts a coloured mark, "*" by default, in front of its text. The text, mark and
 * colour are read from RequiredTextView XML attributes, and the mark is coloured with a span.
 */
package com.dorlalio.dolamall.module.address.item

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dorlalio.dolamall.R

class RequiredTextView : AppCompatTextView {
    private var mark: String? = "*"
    private var markColor = Color.RED

    /**
     * Reads no attributes, so no marked text is set here; the mark stays "*" and the colour stays
     * red.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        readAttributes(context, attrs)
    }

    /**
     * Builds mark followed by text and colours only the mark's characters. For example, mark "*"
     * and text "Name" give "*Name" with red on index 0 to 1. The Spannable is then handed to the
     * inherited setText.
     */
    private fun setText(text: String) {
        val markTextStr = mark + text
        val markText: Spannable = SpannableString(markTextStr)
        markText.setSpan(
            ForegroundColorSpan(markColor), 0, mark!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setText(markText)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.RequiredTextView
        )
        // styleable indexes: 0 = text, 1 = mark, 2 = mark color
        mark = a.getString(1)
        // Falls back to red when the colour attribute is absent.
        markColor = a.getInteger(2, Color.RED)
        val text = a.getString(0)
        // A missing or empty mark attribute (getString returns null) is replaced by "*", so the
        // span range always covers at least one character.
        if (TextUtils.isEmpty(mark)) {
            mark = "*"
        }

        val content = if (TextUtils.isEmpty(text)) ""
        else text!!
        // All values are read before recycle, because the TypedArray must not be used after it.
        a.recycle()
        setText(content)
    }
}
