/*
 * Shows one promotion row and, when tapped, opens the goods list filtered to that promotion. Each
 * constructor inflates the row layout into this horizontal, vertically centred layout, marks the
 * icon selected and installs the same click handler. The handler reads promotionInfo only at click
 * time, so the promotion can be set or replaced after construction without rebinding.
 */
package com.dorlalio.dolamall.module.goods.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import app.res.ids.ViewIds
import app.util.ViewUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.goods.GoodsPromotionBean
import com.dorlalio.dolamall.module.goods.list.GoodsListActivity
import common.util.AppUtils

class GoodsPromotionItemView : LinearLayout {
    /**
     * Promotion shown by this row; while it is null, taps do nothing.
     */
    var promotionInfo: GoodsPromotionBean.GoodsPromotionInfoBean? = null;

    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.layout_goods_promotion_item, this)
        // Setting the icon selected puts it in the selected drawable state, so a state-list image
        // shows its selected look from the start.
        findViewById<ImageView>(ViewIds.goodsPromotionIcon).isSelected = true

        setOnClickListener {
            // Opens GoodsListActivity keyed by full_discount_activity_id with this promotion's
            // fd_id as a string, or null when fd_id is null. The title is the follow_goods string
            // followed by getTextByFullType. The context must resolve to an activity, otherwise
            // the !! throws a NullPointerException.
            promotionInfo?.let {
                GoodsListActivity.start(
                    AppUtils.getActivityByContext(context)!!,
                    null,
                    null,
                    "full_discount_activity_id",
                    it.fd_id?.toString(),
                    ViewUtils.getString(R.string.follow_goods) + it.getTextByFullType()
                )
            };
        }
    }

    /**
     * Same setup as the single-argument constructor; LayoutInflater calls this form when the view
     * is inflated from XML.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.layout_goods_promotion_item, this)
        findViewById<ImageView>(ViewIds.goodsPromotionIcon).isSelected = true

        setOnClickListener {
            promotionInfo?.let {
                GoodsListActivity.start(
                    AppUtils.getActivityByContext(context)!!,
                    null,
                    null,
                    "full_discount_activity_id",
                    it.fd_id?.toString(),
                    ViewUtils.getString(R.string.follow_goods) + it.getTextByFullType()
                )
            };
        }
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.layout_goods_promotion_item, this)
        findViewById<ImageView>(ViewIds.goodsPromotionIcon).isSelected = true

        setOnClickListener {
            promotionInfo?.let {
                GoodsListActivity.start(
                    AppUtils.getActivityByContext(context)!!,
                    null,
                    null,
                    "full_discount_activity_id",
                    it.fd_id?.toString(),
                    ViewUtils.getString(R.string.follow_goods) + it.getTextByFullType()
                )
            };
        }
    }

}
