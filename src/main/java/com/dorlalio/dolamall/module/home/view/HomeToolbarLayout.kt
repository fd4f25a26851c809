/*
 * A home toolbar drawn on a red gradient. Its search field is not used for typing here: a click on
 * it opens SearchActivity. All three constructors run the same setup, so the view works whether it
 * is built in code or from XML.
 */
package com.dorlalio.dolamall.module.home.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.module.search.SearchActivity

class HomeToolbarLayout : LinearLayout {

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        background = context.getDrawable(R.drawable.shape_gradient_red)
        View.inflate(context, R.layout.layout_home_toolbar, this)
        // The listener gets this layout so it can read the context at the moment of the click.
        findViewById<EditText>(ViewIds.homeToolbarSearch).setOnClickListener(SearchClickListener(this))
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = VERTICAL
        background = context.getDrawable(R.drawable.shape_gradient_red)
        View.inflate(context, R.layout.layout_home_toolbar, this)
        findViewById<EditText>(ViewIds.homeToolbarSearch).setOnClickListener(SearchClickListener(this))
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        orientation = VERTICAL
        background = context.getDrawable(R.drawable.shape_gradient_red)
        View.inflate(context, R.layout.layout_home_toolbar, this)
        findViewById<EditText>(ViewIds.homeToolbarSearch).setOnClickListener(SearchClickListener(this))
    }

    /** 搜索点击 */
    class SearchClickListener(private val layout: HomeToolbarLayout) : View.OnClickListener {

        override fun onClick(view: View?) {
            val context = layout.context
            // The intent carries no extras, so any text in the field is not passed on to
            // SearchActivity.
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }
}
