/*
 * Builds the top product info block: a paged image banner and a struck-through old price. Each
 * constructor pads the bottom, inflates the layout and looks up bannerPager. Only then does it
 * call initBanner, which needs that lateinit field and attaches a single BannerImageAdapter. The
 * adapter turns a tap on an image page into PhotoPreviewActivity.start with a copy of all banner
 * items and the index of the tapped one.
 */
package com.dorlalio.dolamall.module.goods.detail.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.preview.photo.PhotoPreviewAdapter
import app.preview.photo.PhotoPreviewAdapter.PreviewViewHolder
import common.util.AppUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.common.CommonBannerBean
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.module.common.photo.PhotoPreviewActivity
import com.zhpan.bannerview.BannerViewPager

class GoodsDetailInfoLayout : ConstraintLayout {

    /**
     * 商品
     */
    var goods: Goods? = null

    /**
     * banner图轮播
     */
    lateinit var bannerPager: BannerViewPager<CommonBannerBean, PreviewViewHolder>

    /**
     * banner 适配器
     */
    private var bannerAdapter: PhotoPreviewAdapter? = null

    /**
     * All three constructors repeat the same setup, so a change must be made in each. Only the
     * bottom padding is replaced; the other three sides keep their current values.
     */
    constructor(context: Context) : super(context) {
        setPadding(paddingLeft, paddingTop, paddingRight, AppUtils.dp2px(12f))
        inflate(context, R.layout.layout_goods_detail_info, this)
        // bannerPager must be assigned before initBanner runs, because initBanner reads it and
        // reading a lateinit property before assignment throws.
        bannerPager = findViewById<BannerViewPager<CommonBannerBean, PreviewViewHolder>>(
                R.id.goodsDetailBannerLayout)
        // Autoplay is turned off, and the indicator's visibility, colours, width, radius and
        // gravity are set here, before the banner receives any data.
        bannerPager.apply {
            initBanner()
            setAutoPlay(false)
            setIndicatorVisibility(4)
            setIndicatorSliderColor(
                    ContextCompat.getColor(context, R.color.gray_typeface),
                    ContextCompat.getColor(context, R.color.theme_color))
            setIndicatorSliderWidth(AppUtils.dp2px(12f))
            setIndicatorSliderRadius(AppUtils.dp2px(4f))
            setIndicatorGravity(0)
        }
        findViewById<TextView>(R.id.goodsDetailGoodsOldPrice).apply {
            // OR-ing the flag adds strike-through while keeping the paint's existing flags.
            this.paint.flags = this.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setPadding(paddingLeft, paddingTop, paddingRight, AppUtils.dp2px(12f))
        inflate(context, R.layout.layout_goods_detail_info, this)
        bannerPager = findViewById<BannerViewPager<CommonBannerBean, PreviewViewHolder>>(
                R.id.goodsDetailBannerLayout)
        bannerPager.apply {
            initBanner()
            setAutoPlay(false)
            setIndicatorVisibility(4)
            setIndicatorSliderColor(
                    ContextCompat.getColor(context, R.color.gray_typeface),
                    ContextCompat.getColor(context, R.color.theme_color))
            setIndicatorSliderWidth(AppUtils.dp2px(12f))
            setIndicatorSliderRadius(AppUtils.dp2px(4f))
            setIndicatorGravity(0)
        }
        findViewById<TextView>(R.id.goodsDetailGoodsOldPrice).apply {
            this.paint.flags = this.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    constructor(context: Context, attributeSet: AttributeSet, int: Int) : super(
            context, attributeSet, int) {
        setPadding(paddingLeft, paddingTop, paddingRight, AppUtils.dp2px(12f))
        inflate(context, R.layout.layout_goods_detail_info, this)
        bannerPager = findViewById<BannerViewPager<CommonBannerBean, PreviewViewHolder>>(
                R.id.goodsDetailBannerLayout)
        bannerPager.apply {
            initBanner()
            setAutoPlay(false)
            setIndicatorVisibility(4)
            setIndicatorSliderColor(
                    ContextCompat.getColor(context, R.color.gray_typeface),
                    ContextCompat.getColor(context, R.color.theme_color))
            setIndicatorSliderWidth(AppUtils.dp2px(12f))
            setIndicatorSliderRadius(AppUtils.dp2px(4f))
            setIndicatorGravity(0)
        }
        findViewById<TextView>(R.id.goodsDetailGoodsOldPrice).apply {
            this.paint.flags = this.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    /**
     * Banner adapter whose image pages open the photo preview when tapped.
     */
    private class BannerImageAdapter(
            @LayoutRes layoutRes: Int,
    ): PhotoPreviewAdapter(layoutRes){

        override fun onItemBound(
                holder: PreviewViewHolder,
                data: CommonBannerBean,
                position: Int,
                pageSize: Int,
                viewType: Int
        ) {
            // Only pages bound with viewType 0 get the click listener; pages of other view types
            // get none here.
            if (viewType == 0) {
                // 点击图片打开大图预览，定位到当前图片
                holder.itemView?.setOnClickListener{
                    // The list is rebuilt from mData at tap time, so the preview gets the items
                    // present then. currentPosition ends at the last index whose item equals data
                    // and stays 0 if none matches; for example, three images with the second
                    // tapped give 1. Each item is cast to CommonBannerBean, which throws for any
                    // other type.
                    val viewData= ArrayList<CommonBannerBean>()
                    var currentPosition =0
                    mData.forEachIndexed { index,item->
                        val newItem = item as CommonBannerBean
                        if (newItem== data){
                            currentPosition= index
                        }
                        viewData.add(newItem)
                    }
                    val context = holder.itemView.context
                    PhotoPreviewActivity
                            .start(context,viewData,currentPosition)
                }
            }
        }

        override fun getVideoType(): Int =1

    }

    /**
     * The null check makes later calls do nothing, so the adapter is created and attached once per
     * layout.
     */
    private fun initBanner() {
        if (bannerAdapter == null) {
            bannerAdapter = BannerImageAdapter(R.layout.adapter_goods_detail_banner_image)
            bannerPager.setAdapter(bannerAdapter)
        }
    }
}
