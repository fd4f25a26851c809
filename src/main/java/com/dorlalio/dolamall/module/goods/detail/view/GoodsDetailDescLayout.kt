/*
 * Inflates the product description layout into a vertical LinearLayout and adds no behaviour of
 * its own, so all of its content comes from the layout resource.
 */
package com.dorlalio.dolamall.module.goods.detail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dorlalio.dolamall.R

class GoodsDetailDescLayout:LinearLayout {

    /**
     * All three constructors repeat the same two steps, so any change to setup must be made in
     * each of them.
     */
    constructor(context: Context) : super(context){
        orientation = VERTICAL
        inflate(context, R.layout.layout_goods_detail_desc,this)


    }
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet){
        orientation = VERTICAL
        inflate(context, R.layout.layout_goods_detail_desc,this)


    }
    constructor(context: Context, attributeSet: AttributeSet,int:Int) : super(context, attributeSet,int){
        orientation = VERTICAL
        inflate(context, R.layout.layout_goods_detail_desc,this)


    }


}
