/*
 * Base for home-page block views: setData stores a HomeBaseBean-typed bean and then calls the
 * subclass's bindData, and openBlockOpt turns a block's option into a jump through SessionHelper.
 */
package com.dorlalio.dolamall.module.home.view.item

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorlalio.dolamall.bean.home.HomeBaseBean
import app.util.SessionHelper

/**
 * 模块基类
 */
abstract class HomeItemBaseLayout<T> : ConstraintLayout where T : HomeBaseBean {

    /**
     * Reading this before the first setData throws UninitializedPropertyAccessException, and
     * calling bindData directly never sets it.
     */
    lateinit var item: T

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(
        context,
        attributeSet,
        i
    )

    /**
     * Stores the bean before bindData runs, so subclasses and click handlers can read item during
     * and after binding.
     */
    fun setData(item: T) {
        this.item = item
        bindData(item)
    }

    abstract fun bindData(item: T)

    fun openBlockOpt(opt: HomeBaseBean.BlockOpt?) {
        // A null option, such as a block without block_opt, is ignored, so the tap does nothing.
        if (opt != null) {
            SessionHelper.jumpByType(context, opt.opt_type, opt.opt_value)
        }
    }
}
