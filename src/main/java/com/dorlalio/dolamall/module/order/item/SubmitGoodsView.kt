/*
 * One shop group on the order-submit screen: a header with a select icon, the shop name and a next
 * arrow, a RecyclerView of the shop's SKUs, and a block of promotion notices. bindData must run
 * before any header tap, because cart is lateinit. The submitEmableState flag passed to bindData
 * controls whether the select icon and the arrow are shown, which promotions are listed and their
 * left margin. The arrow in turn decides whether tapping the shop name opens the shop page. A
 * select tap reports the toggled state to listener along with selectedIndex.
 */
package com.dorlalio.dolamall.module.order.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.ViewIds
import app.order.adapter.SubmitGoodsAdapter
import app.order.item.click.SubmitGoodsClickListener
import app.widget.decoration.DividerItemDecoration
import app.util.ViewUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.SubmitCartBean
import com.dorlalio.dolamall.module.shop.detail.ShopDetailActivity

class SubmitGoodsView : LinearLayout {

    /**
     * When no listener is set, select taps do nothing.
     */
    var listener: GoodsActionListener? = null
    lateinit var cart: SubmitCartBean
    private lateinit var adapter: SubmitGoodsAdapter
    /**
     * Passed as the index of every select callback; it stays at -1 until setShopSelectMap assigns
     * it.
     */
    var selectedIndex: Int = 0

    interface GoodsActionListener {
        fun onGoodsAction(
            index: Int,
            shopId: Int,
            select: Boolean,
            target: Int,
            delete: Boolean
        )
    }

    /**
     * Both constructors set a vertical list layout and add a divider decoration. The
     * category_item_space drawable becomes the divider only when it resolves to a non-null value.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.view_submit_goods, this)
        this.findViewById<RecyclerView>(ViewIds.goodsRecycler)
            .layoutManager = LinearLayoutManager(context)
        val decoration = DividerItemDecoration(context, 1, false)
        context.getDrawable(R.drawable.category_item_space)?.let { decoration.setDivider(it) }
        this.findViewById<RecyclerView>(ViewIds.goodsRecycler).addItemDecoration(decoration)

        bindListeners()

        selectedIndex = -1
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.view_submit_goods, this)
        this.findViewById<RecyclerView>(ViewIds.goodsRecycler)
            .layoutManager = LinearLayoutManager(context)
        val decoration = DividerItemDecoration(context, 1, false)
        context.getDrawable(R.drawable.category_item_space)?.let { decoration.setDivider(it) }
        this.findViewById<RecyclerView>(ViewIds.goodsRecycler).addItemDecoration(decoration)

        bindListeners()

        selectedIndex = -1
    }

    private fun bindListeners() {

        findViewById<ImageView>(ViewIds.ivSelect).setOnClickListener {
            // Taps on an invalid shop are ignored. Otherwise the inverse of the current checked
            // flag is reported: checked 1 sends select false, any other value sends true. The
            // values target -1 and delete false go with every shop-level select.
            if (cart.invalid != 1) {
                val select = cart.checked == 1
                listener?.onGoodsAction(
                    index = this.selectedIndex,
                    shopId = cart.seller_id,
                    select = !select,
                    target = -1,
                    delete = false
                )
            }
        }

        // The shop page opens only while the next arrow is shown
        findViewById<TextView>(ViewIds.tvShopName).setOnClickListener {
            // The arrow's visibility is set at the end of bindData from submitEmableState.
            val next = findViewById<ImageView>(ViewIds.ivNext)
            if (next.isVisible) {
                ShopDetailActivity.start(context, cart.seller_id.toString())
            }
        }

    }

    fun setGoodsListener(listener: GoodsActionListener) {
        this.listener = listener
    }

    fun setShopSelectMap(value: Int) {
        this.selectedIndex = value
    }

    /**
     * Each call replaces cart and builds a new adapter, so rebinding the view to another shop
     * leaves no rows from the previous one.
     */
    fun bindData(data: SubmitCartBean, submitEmableState: Boolean) {
        cart = data

        ViewUtils.setVisible(findViewById<ImageView>(ViewIds.ivSelect), submitEmableState)

        ViewUtils.setVisible(findViewById<ImageView>(ViewIds.ivSelect), submitEmableState)

        findViewById<TextView>(ViewIds.tvShopName).text = data.seller_name

        // An invalid shop always shows an unselected icon, whatever its checked value.
        if (data.invalid == 1) {
            findViewById<ImageView>(ViewIds.ivSelect).isSelected = false
        } else {
            findViewById<ImageView>(ViewIds.ivSelect).isSelected = data.checked == 1
        }

        adapter = SubmitGoodsAdapter(submitEmableState)
        findViewById<RecyclerView>(ViewIds.goodsRecycler).adapter = adapter

        // Taps on a row's ivSelect child go to a SubmitGoodsClickListener, which is given this
        // view.
        adapter.addChildClickViewIds(R.id.ivSelect)

        adapter.setOnItemChildClickListener(SubmitGoodsClickListener(this))

        adapter.setNewInstance(data.sku_list)

        val promotions = data.full_discount_notice_list
        // A null or empty notice list hides both the coupon block and its divider line.
        if (promotions.isNullOrEmpty()) {
            ViewUtils.setVisible(findViewById<SubmitGoodsCouponView>(ViewIds.couponView), false)
            ViewUtils.setVisible(findViewById<View>(ViewIds.line), false)
        } else {
            ViewUtils.setVisible(findViewById<View>(ViewIds.line), true)
            ViewUtils.setVisible(findViewById<SubmitGoodsCouponView>(ViewIds.couponView), true)
            findViewById<SubmitGoodsCouponView>(ViewIds.couponView).apply {
                if (submitEmableState) {
                    val content = findViewById<LinearLayout>(ViewIds.llContent)
                    val params = content.layoutParams as ConstraintLayout.LayoutParams
                    // Layout margins are in pixels, so this is 90px rather than a density-scaled
                    // value.
                    params.leftMargin = 90
                    content.layoutParams = params
                }
                // The container is cleared first, so repeated binds do not stack notice rows.
                findViewById<LinearLayout>(ViewIds.llContent)
                    .removeAllViews()
                promotions.forEach {
                    // In selectable mode every notice is listed; otherwise only notices whose
                    // disable equals "1" are listed. For example, notices with disable "1" and "0"
                    // give two rows in selectable mode and one row otherwise.
                    if (submitEmableState || it.disable == "1") {
                        val item = findViewById<LinearLayout>(ViewIds.llContent)
                        // The row is inflated without a parent and then added to the container by
                        // the let call.
                        View.inflate(
                            context,
                            R.layout.view_promotion_item, null
                        ).apply {

                            // Each known full_type sets its own drawable. Any other type leaves
                            // the icon without a background.
                            when (it.full_type) {
                                "FREE_SHIPPING" -> findViewById<ImageView>(R.id.ivPromotionType).setBackgroundResource(
                                    R.drawable.selector_yunfei
                                )
                                "OFF" -> findViewById<ImageView>(R.id.ivPromotionType).setBackgroundResource(
                                    R.drawable.selector_dazhe
                                )
                                "MINUS" -> findViewById<ImageView>(R.id.ivPromotionType).setBackgroundResource(
                                    R.drawable.selector_manjian
                                )
                                "POINT" -> findViewById<ImageView>(R.id.ivPromotionType).setBackgroundResource(
                                    R.drawable.selector_jifeng
                                )
                                "COUPON" -> findViewById<ImageView>(R.id.ivPromotionType).setBackgroundResource(
                                    R.drawable.selector_fanquan
                                )
                                "GIVEAWAY" -> findViewById<ImageView>(R.id.ivPromotionType).setBackgroundResource(
                                    R.drawable.selector_zengpin
                                )
                            }

                            // A notice with disable "1" gets a selected icon and black_typeface
                            // text; every other notice gets gray_typeface text.
                            findViewById<ImageView>(R.id.ivPromotionType).isSelected =
                                it.disable == "1"
                            findViewById<TextView>(R.id.tvNotice).apply {
                                text = it.notice
                                if (it.disable == "1") {
                                    this.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.black_typeface
                                        )
                                    )
                                } else {
                                    this.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.gray_typeface
                                        )
                                    )
                                }
                            }
                        }.let(item::addView)
                    }
                }
            }
        }

        // The arrow is shown only in selectable mode, which is also the only mode in which tapping
        // the shop name opens the shop page.
        ViewUtils.setVisible(findViewById<ImageView>(ViewIds.ivNext), submitEmableState)
    }

}
