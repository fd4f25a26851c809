/*
 * Shows a list of blocks as an auto-playing banner carousel. init inflates the layout, finds the
 * BannerViewPager and gives it a LoopImageAdapter. bindData passes the block list to the pager,
 * which builds one LoopImageViewHolder per page. Each holder loads its block's image and, on
 * click, passes that block's block_opt to the enclosing layout's openBlockOpt.
 */
package com.dorlalio.dolamall.module.home.view.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.adapter.base.BaseViewHolder2
import app.adapter.base.ItemBindingAdapter
import com.dorlalio.dolamall.ext.dp2px
import com.dorlalio.dolamall.ext.loadImage
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.home.HomeBaseBean
import com.dorlalio.dolamall.bean.home.HomeLoopImage
import com.zhpan.bannerview.BannerViewPager

/**
 * 轮播图
 */
class HomeLoopImageLayout : HomeItemBaseLayout<HomeLoopImage> {
    /**
     * Assigned in init, so bindData can call it without a null check.
     */
    internal lateinit var bannerView: BannerViewPager<HomeBaseBean.BlockItem, HomeLoopImageLayout.LoopImageViewHolder>
    internal lateinit var adapter: HomeLoopImageLayout.LoopImageAdapter

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    /**
     * Inflating has to come first, because findViewById only searches the children it adds. The
     * indicator is INVISIBLE rather than GONE, so it keeps its space, and its colours and sizes
     * are still set.
     */
    init {
        View.inflate(context, R.layout.layout_home_loop_image, this)
        bannerView = findViewById(R.id.homeLoopImageLayout)
        adapter = LoopImageAdapter()
        bannerView.setAdapter(adapter)
            .setAutoPlay(true)
            .setIndicatorVisibility(View.INVISIBLE)
            .setIndicatorSliderColor(
                ContextCompat.getColor(bannerView.context, R.color.gray_typeface),
                ContextCompat.getColor(bannerView.context, R.color.theme_color)
            )
            .setIndicatorSliderWidth(12f.dp2px())
            .setIndicatorSliderRadius(4f.dp2px())
            .setIndicatorGravity(0)
    }

    /**
     * 绑定数据
     */
    override fun bindData(item: HomeLoopImage) {
        // Each bind passes the full block list to create, so the pages follow the latest item.
        bannerView.create(item.blockList)
    }

    /**
     * An inner class, so the holders it creates can call the enclosing layout's openBlockOpt.
     */
    inner class LoopImageAdapter :
        ItemBindingAdapter<HomeBaseBean.BlockItem, LoopImageViewHolder>(R.layout.item_home_banner) {
        override fun createViewHolder(parent: ViewGroup, itemView: View?, viewType: Int): LoopImageViewHolder {
            // The non-null assertion means a null itemView throws here instead of creating a
            // holder.
            return LoopImageViewHolder(itemView!!)
        }
    }

    inner class LoopImageViewHolder(itemView: View) : BaseViewHolder2<HomeBaseBean.BlockItem>(itemView) {
        /**
         * Lets code that holds only the holder reach the enclosing banner layout.
         */
        val outer: HomeLoopImageLayout get() = this@HomeLoopImageLayout

        override fun bindData(item: HomeBaseBean.BlockItem?, position: Int, pageSize: Int) {
            // A null item passes null to both loadImage and openBlockOpt. The listener is set
            // again on every bind, so a reused page opens its current block.
            findView<ImageView>(R.id.homeBannerImage).loadImage(item?.block_value)
            itemView.setOnClickListener { openBlockOpt(item?.block_opt) }
        }
    }
}
