/*
 * Base row for a goods list: subclasses choose the layout, and the shared constructor path
 * inflates it, caches the child views and lets subclasses finish setup. bind() fills the cached
 * views from a Goods and then calls updateExtraViews, so subclass adjustments override the base
 * visibility rules. Every child reference is nullable and used through safe calls, so a layout may
 * leave any of them out.
 */
package com.dorlalio.dolamall.module.goods.list.item

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailActivity
import app.util.ViewUtils

abstract class BaseGoodsItemView : ConstraintLayout {

    /**
     * Kotlin runs this block before any secondary constructor body, so the layout is inflated
     * before init() looks up views. getLayoutId() runs during superclass construction, before
     * subclass properties are initialised, so it must not read them.
     */
    init {
        inflate(context, getLayoutId(), this)
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int)
            : super(context, attributeSet, defStyleAttr) {
        init()
    }

    open fun initView(){}

    /**
     * initView() is called here, also before subclass property initialisers have run.
     */
    private fun init() {
        goodsImageView = findViewById(R.id.goodsListItemImg)
        goodsListItemShade = findViewById(R.id.goodsListItemShade)
        goodsListItemNewUserPrice1 = findViewById(R.id.goodsListItemNewUserPrice1)
        goodsListItemNewUserPrice2 = findViewById(R.id.goodsListItemNewUserPrice2)
        goodsListItemName = findViewById(R.id.goodsListItemName)
        goodsListItemPrice = findViewById(R.id.goodsListItemPrice)
        goodsListItemOldPrice = findViewById(R.id.goodsListItemOldPrice)
        // The old price is always drawn struck through.
        goodsListItemOldPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        goodsListItemCommentNum = findViewById(R.id.goodsListItemCommentNum)
        goodsListItemRate = findViewById(R.id.goodsListItemRate)
        goodsListItemBuyNum = findViewById(R.id.goodsListItemBuyNum)
        initView()
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    var goods: Goods? = null
    var goodsImageView: ImageView? = null
    var goodsListItemShade: TextView? = null
    var goodsListItemNewUserPrice1: TextView? = null
    var goodsListItemNewUserPrice2: TextView? = null
    var goodsListItemName: TextView? = null
    var goodsListItemPrice: TextView? = null
    var goodsListItemOldPrice: TextView? = null
    var goodsListItemCommentNum: TextView? = null
    var goodsListItemRate: TextView? = null
    var goodsListItemBuyNum: TextView? = null

    open fun updateExtraViews() {}

    fun bind(goods: Goods?) {
        this.goods = goods

        // The shade is hidden first, so a view bound to null goods doesn't keep it; with null
        // goods the other views keep their earlier content.
        goodsListItemShade?.let {
            ViewUtils.setVisible(it, false)
        }

        this.goods?.apply {
            goodsImageView?.let {
                ViewUtils.loadImage(it, thumbnail)
            }

            goodsListItemShade?.let { ViewUtils.setVisible(it, !hasStock()) }
            goodsListItemNewUserPrice1?.let { ViewUtils.setVisible(it, true) }
            var isNewUser = false
            goods?.run {

                isNewUser = isNewUserPrice()

            }
            // New-user badges appear only when the goods has a new-user price, and the subclass
            // hooks decide which of the two is shown.
            goodsListItemNewUserPrice1?.let {
                ViewUtils.setVisible(it, isNewUser && isNewUserPrice1Visible())
            }

            goodsListItemNewUserPrice2?.let {
                ViewUtils.setVisible(it, isNewUser && isNewUserPrice2Visible())
            }
            goodsListItemName?.text = getGoodsName()
            goodsListItemPrice?.text =
                ViewUtils.formatPrice(getSalePrice(), false)

            // The original price is hidden when it matches the sale price, and is otherwise shown
            // after the dollar string.
            goodsListItemOldPrice?.let { ViewUtils.setVisible(it, !isSalePriceEqualsOldPrice()) }
            goodsListItemOldPrice?.text = "${ViewUtils.getString(R.string.dollar)}${ViewUtils.formatPrice(getOriginPrice().toString())}"

            goodsListItemCommentNum?.let { ViewUtils.setVisible(it, isStatsVisible()) }
            goodsListItemRate?.let { ViewUtils.setVisible(it, isStatsVisible()) }
            goodsListItemBuyNum?.let { ViewUtils.setVisible(it, isStatsVisible()) }

            // With no comments (null or 0), the rate is hidden again even though it was just made
            // visible, and the no-comment text is used instead.
            goodsListItemCommentNum?.text = if (comment_num != null && comment_num != 0) {
                ViewUtils.getString(R.string._comment, comment_num)

            } else {
                goodsListItemRate?.let { ViewUtils.setVisible(it, false) }
                ViewUtils.getString(R.string.no_comment)
            }
            goodsListItemRate?.text =
                ViewUtils.getString(R.string._favorable_comments, "$grade%")
            goodsListItemBuyNum?.text =
                ViewUtils.getString(R.string._buyer, buy_count)
        }

        // Runs after all the base settings, so subclasses can override visibility and text.
        updateExtraViews()
        // The listener reads goods at click time; when there is no goods_id the click does
        // nothing.
        setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                goods?.goods_id?.let {
                    GoodsDetailActivity.start(context, it)
                }
            }
        })
    }

    open fun isStatsVisible(): Boolean {
        return true
    }

    /**
     * By default the first badge is allowed only on GoodsItemViewForHome and the second on every
     * other subclass.
     */
    open fun isNewUserPrice1Visible(): Boolean {
        return this is GoodsItemViewForHome
    }

    open fun isNewUserPrice2Visible(): Boolean {
        return this !is GoodsItemViewForHome
    }

}
