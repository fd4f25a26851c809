/*
 * Drives the goods-detail toolbar from the page's NestedScrollView. As the page scrolls, it fades
 * in a white background, shows the title, reveals the tab row and highlights the tab for the
 * section in view. The host must forward scroll events to onScrollChanged; the first call caches
 * the scroll view and the section layouts, and scrollToTab needs them. Tab taps scroll to a
 * section, the share button opens a reused share dialog, and back calls the host-supplied method.
 */
package com.dorlalio.dolamall.module.goods.detail.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.LogUtils
import app.res.ids.ViewIds
import app.share.dialog.ShareDialog2
import app.util.ViewUtils
import common.util.AppUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.thirdlogin.bean.ShareItem

class GoodsDetailToolbar : LinearLayout {
    var goods: Goods? = null
    var scrollView: NestedScrollView? = null

    /**
     * Set by scrollToTab so that scroll events during the animated scroll do not overwrite the tab
     * highlight it chose.
     */
    var isTabScrolling = false
    var descLayout: ViewGroup? = null
    var commentLayout: ViewGroup? = null
    var recommendLayout: ViewGroup? = null
    var hasRecommend = false

    /**
     * Invoked with 1 when back is tapped; the host must assign it before that, or the lateinit
     * access throws.
     */
    lateinit var method: (position: Int) -> Unit
    var shareDialog: ShareDialog2? = null

    var lastTitleVisible = false
    /**
     * Recomputed on every scroll event from the clamped scroll offset.
     */
    var toolbarBackgroundColor = 0
    var scrollThreshold = 0   // 滚动多少才显示Title并改为白色背景

    /**
     * When hasRecommend is true, this requires recommendLayout to have been cached by an earlier
     * onScrollChanged call.
     */
    private val recommendLayoutTop: Int
        get() = if (!hasRecommend) {
            // 没有该推荐布局时，永远高度判断为false
            Int.MAX_VALUE
        } else recommendLayout!!.top

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        View.inflate(context, R.layout.layout_goods_detail_toolbar, this)

        // Starts with the description tab highlighted.
        setTabStyle(0)

        // Listener indices: 0 is back, 1 to 3 are the three tabs (scrollToTab 0 to 2) and 4 is
        // share.
        findViewById<ImageView>(ViewIds.goodsDetailBack).setOnClickListener(ToolbarClickListener(0, this))
        findViewById<TextView>(ViewIds.goodsDetailTabDesc).setOnClickListener(ToolbarClickListener(1, this))
        findViewById<TextView>(ViewIds.goodsDetailTabEvaluate).setOnClickListener(ToolbarClickListener(2, this))
        findViewById<TextView>(ViewIds.goodsDetailTabRecommend).setOnClickListener(ToolbarClickListener(3, this))
        findViewById<ImageView>(ViewIds.goodsDetailShare).setOnClickListener(ToolbarClickListener(4, this))

        // Half the screen width; for example, a 1080 px screen gives 540.
        scrollThreshold = ViewUtils.getScreenWidth(this) / 2
        // hasRecommend is still false here, so the recommend tab starts hidden until the host sets
        // it and calls this again.
        updateRecommendTabVisibility()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = VERTICAL
        View.inflate(context, R.layout.layout_goods_detail_toolbar, this)

        setTabStyle(0)

        findViewById<ImageView>(ViewIds.goodsDetailBack).setOnClickListener(ToolbarClickListener(0, this))
        findViewById<TextView>(ViewIds.goodsDetailTabDesc).setOnClickListener(ToolbarClickListener(1, this))
        findViewById<TextView>(ViewIds.goodsDetailTabEvaluate).setOnClickListener(ToolbarClickListener(2, this))
        findViewById<TextView>(ViewIds.goodsDetailTabRecommend).setOnClickListener(ToolbarClickListener(3, this))
        findViewById<ImageView>(ViewIds.goodsDetailShare).setOnClickListener(ToolbarClickListener(4, this))

        scrollThreshold = ViewUtils.getScreenWidth(this) / 2
        updateRecommendTabVisibility()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        orientation = VERTICAL
        View.inflate(context, R.layout.layout_goods_detail_toolbar, this)

        setTabStyle(0)

        findViewById<ImageView>(ViewIds.goodsDetailBack).setOnClickListener(ToolbarClickListener(0, this))
        findViewById<TextView>(ViewIds.goodsDetailTabDesc).setOnClickListener(ToolbarClickListener(1, this))
        findViewById<TextView>(ViewIds.goodsDetailTabEvaluate).setOnClickListener(ToolbarClickListener(2, this))
        findViewById<TextView>(ViewIds.goodsDetailTabRecommend).setOnClickListener(ToolbarClickListener(3, this))
        findViewById<ImageView>(ViewIds.goodsDetailShare).setOnClickListener(ToolbarClickListener(4, this))

        scrollThreshold = ViewUtils.getScreenWidth(this) / 2
        updateRecommendTabVisibility()
    }

    /**
     * Positions 0, 1 and 2 select the description, evaluation and recommend tabs; any other value
     * clears all three.
     */
    private fun setTabStyle(position: Int) {
        findViewById<TextView>(ViewIds.goodsDetailTabDesc).also {
            it.isSelected = position == 0
        }

        findViewById<TextView>(ViewIds.goodsDetailTabEvaluate).also {
            it.isSelected = position == 1
        }

        findViewById<TextView>(ViewIds.goodsDetailTabRecommend).also {
            it.isSelected = position == 2
        }
    }

    /**
     * Call after changing hasRecommend, since nothing else refreshes the tab.
     */
    fun updateRecommendTabVisibility() {
        findViewById<LinearLayout>(ViewIds.goodsDetailTabRecommendLayout).also {
            it.visibility = if (hasRecommend) View.VISIBLE else View.GONE
        }
    }


    fun onScrollChanged(view: NestedScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
        LogUtils.log(3, "${GoodsDetailToolbar::class.java.simpleName}", "scrollX = $x, scrollY = $y, oldScrollX = $oldX, oldScrollY = $oldY")

        // Caching happens only on the first call; later calls keep these references even if a
        // different view is passed.
        if (scrollView == null) {
            scrollView = view
            commentLayout = view.findViewById(R.id.goods_detail_comment_layout)
            descLayout = view.findViewById(R.id.goods_detail_desc_layout)
            recommendLayout = view.findViewById(R.id.goods_detail_recommend_layout)
        }

        // Clamps at the threshold so alpha tops out at 255; with a threshold of 540, y = 270 gives
        // alpha 127 and any y ≥ 540 gives 255.
        val valY = if (y > scrollThreshold) {
            scrollThreshold
        } else {
            y
        }

        val alpha = 255 * (valY.toFloat() / scrollThreshold)

        this.toolbarBackgroundColor = Color.argb(alpha.toInt(), 0xFF, 0xFF, 0xFF)

        setBackgroundColor(toolbarBackgroundColor)
        setTitleVisible(y >= scrollThreshold)  // 滚动多少才显示Title
        // The tab row appears at a tenth of the threshold, for example 54 px when the threshold is
        // 540.
        findViewById<LinearLayout>(ViewIds.goodsDetailTab).visibility = if (y >= scrollThreshold / 10) View.VISIBLE else View.GONE

        // Sections are tested from the bottom up, so the lowest section whose top lies within the
        // viewport height minus 50 dp wins. For example, a comment top of 3000, a view height of
        // 1800 and 50 dp equal to 150 px select the evaluation tab from y = 1350.
        if (!isTabScrolling) {
            if (y >= recommendLayoutTop - scrollView!!.measuredHeight + AppUtils.dp2px(50f)) {  // 滚动小范围内的高度判断
                setTabStyle(2)
            } else if (y >= commentLayout!!.top - scrollView!!.measuredHeight + AppUtils.dp2px(50f)) {
                setTabStyle(1)
            } else {
                setTabStyle(0)
            }
        }
    }


    /**
     * Declared as Any, but every branch casts it to GoodsDetailToolbar.
     */
    private class ToolbarClickListener(private val index: Int, private val target: Any) : OnClickListener {
        override fun onClick(v: View) {
            when (index) {
                0 -> (target as GoodsDetailToolbar).method(1)    // back
                1 -> (target as GoodsDetailToolbar).scrollToTab(0)  // scrollToTab
                2 -> (target as GoodsDetailToolbar).scrollToTab(1)
                3 -> (target as GoodsDetailToolbar).scrollToTab(2)
                4 -> {  // share
                    target as GoodsDetailToolbar
                    // Without goods or a share URL, the tap is ignored.
                    if (target.goods == null || target.goods!!.facebook_share_url.isNullOrEmpty()) return

                    ShareItem().also {
                        it.shareUrl = target.goods!!.facebook_share_url
                        it.title = target.goods!!.getGoodsName()
                        it.image = target.goods!!.thumbnail
                    }.also {
                        // Created once and reused; only its share item is replaced on each tap.
                        if (target.shareDialog == null) {
                            target.shareDialog = ShareDialog2(target.context)
                        }

                        target.shareDialog?.shareItem = it
                        target.shareDialog?.show()
                    }
                }
            }
        }

    }

    /**
     * Does nothing until onScrollChanged has cached the scroll view.
     */
    fun scrollToTab(index: Int) {
        scrollView?.run {
            isTabScrolling = true

            val y = when (index) {
                // Subtracting 110 dp leaves the section just below the toolbar instead of under
                // it.
                0 -> descLayout!!.top - AppUtils.dp2px(110f)
                1 -> commentLayout!!.top - AppUtils.dp2px(110f)
                2 -> recommendLayoutTop - AppUtils.dp2px(110f)
                else -> 0
            }

            val duration = 250
            // smoothScrollBy takes deltas, so the current offsets are subtracted; this also
            // returns the horizontal scroll to 0.
            smoothScrollBy(0 - scrollX, y - scrollY, duration)

            // The flag stays set for 1500 ms, six times the animation duration, to cover the
            // scroll events the animation produces.
            this@GoodsDetailToolbar.postDelayed({
                isTabScrolling = false
            }, duration * 6L)

            setTabStyle(index)
        }
    }

    /**
     * A null title falls back to the goods name, which is itself null if goods is unset.
     */
    fun setTitle(title: String?) {
        findViewById<TextView>(ViewIds.goodsDetailTitle).text =
            if (title == null) goods?.getGoodsName()
            else title
    }

    fun setTitleVisible(v: Boolean) {
        val title = findViewById<TextView>(ViewIds.goodsDetailTitle)
        // INVISIBLE keeps the title's space, so hiding it does not shift the toolbar layout.
        title.visibility = when (v) {
            true -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }

}
