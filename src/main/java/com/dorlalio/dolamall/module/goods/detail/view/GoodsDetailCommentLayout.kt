/*
 * Inflates the goods detail comment section as a vertical LinearLayout and forwards clicks on its
 * see-more view to the method callback, with view lookups going through a lazily filled id-to-view
 * cache.
 */
package com.dorlalio.dolamall.module.goods.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R

/**
 * desc:商品详情评论页
 */
class GoodsDetailCommentLayout : LinearLayout {

    private var viewCache: HashMap<Int, View?>? = null
    val visibleCount = 3
    /**
     * Must be assigned before the see-more view is clicked; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var method: () -> Unit

    init {
        orientation = VERTICAL
        inflate(context, R.layout.layout_goods_detail_comment, this)
        //查看更多
        (getCachedView(ViewIds.goodsDetailCommentSeeMore) as TextView).setOnClickListener { method() }
    }

    constructor(context: Context): super(context)

    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, i: Int): super(context, attributeSet, i)

    /**==================================== 内部私有方法 ===========================================*/

    private fun getCachedView(resId: Int): View? {
        // Found views are cached by id; a null result is kept but looked up again on the next
        // call.
        if (viewCache == null) viewCache = HashMap()
        var itemView: View? = viewCache!![resId]
        if (itemView == null) {
            itemView = findViewById(resId)
            viewCache!![resId] = itemView
        }
        return itemView
    }
}
