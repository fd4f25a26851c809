/*
 * Wraps a BannerViewPager inflated from layout_home_banner into a home-screen banner that plays
 * automatically with a slider indicator. Each constructor inflates the layout, finds the pager and
 * configures its adapter and indicator before any data arrives; setData then hands a banner list
 * to the pager. BannerAdapter builds a BannerViewHolder for each page, which loads the banner's
 * pic_url into an image and attaches a click listener for that banner.
 */
package com.dorlalio.dolamall.module.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.home.HomeBanner
import app.adapter.base.BaseViewHolder2
import app.adapter.base.ItemBindingAdapter
import app.home.banner.BannerClickListener
import com.zhpan.bannerview.BannerViewPager

import app.util.ViewUtils

import common.util.AppUtils

class HomeBannerLayout : ConstraintLayout {

    /**
     * Assigned in every constructor right after inflating, so it is set before setData can be
     * called.
     */
    private lateinit var bannerViewPager: BannerViewPager<HomeBanner, BannerAdapter.BannerViewHolder>

    private lateinit var bannerAdapter: BannerAdapter

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.layout_home_banner, this)
        // The layout is inflated into this view, so the id is looked up among this layout's own
        // children.
        bannerViewPager = findViewById(R.id.homeBannerLayout)
        bannerAdapter = BannerAdapter()
        bannerViewPager.setAdapter(bannerAdapter)
        bannerViewPager.setAutoPlay(true)
        bannerViewPager.setIndicatorVisibility(4)
        // Both colours are resolved through the pager's own context; the slider width and radius
        // below are converted from dp to pixels.
        bannerViewPager.setIndicatorSliderColor(ContextCompat.getColor(bannerViewPager.context, R.color.gray_typeface),
            ContextCompat.getColor(bannerViewPager.context, R.color.theme_color))
        bannerViewPager.setIndicatorSliderWidth(AppUtils.dp2px(12f))
        bannerViewPager.setIndicatorSliderRadius(AppUtils.dp2px(4f))
        bannerViewPager.setIndicatorGravity(0)
    }

    /**
     * Used for inflation from XML; repeats the one-argument constructor's setup, and the three
     * copies must be kept in step.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.layout_home_banner, this)
        bannerViewPager = findViewById(R.id.homeBannerLayout)
        bannerAdapter = BannerAdapter()
        bannerViewPager.setAdapter(bannerAdapter)
        bannerViewPager.setAutoPlay(true)
        bannerViewPager.setIndicatorVisibility(4)
        bannerViewPager.setIndicatorSliderColor(ContextCompat.getColor(bannerViewPager.context, R.color.gray_typeface),
            ContextCompat.getColor(bannerViewPager.context, R.color.theme_color))
        bannerViewPager.setIndicatorSliderWidth(AppUtils.dp2px(12f))
        bannerViewPager.setIndicatorSliderRadius(AppUtils.dp2px(4f))
        bannerViewPager.setIndicatorGravity(0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.layout_home_banner, this)
        bannerViewPager = findViewById(R.id.homeBannerLayout)
        bannerAdapter = BannerAdapter()
        bannerViewPager.setAdapter(bannerAdapter)
        bannerViewPager.setAutoPlay(true)
        bannerViewPager.setIndicatorVisibility(4)
        bannerViewPager.setIndicatorSliderColor(ContextCompat.getColor(bannerViewPager.context, R.color.gray_typeface),
            ContextCompat.getColor(bannerViewPager.context, R.color.theme_color))
        bannerViewPager.setIndicatorSliderWidth(AppUtils.dp2px(12f))
        bannerViewPager.setIndicatorSliderRadius(AppUtils.dp2px(4f))
        bannerViewPager.setIndicatorGravity(0)
    }

    /**
     * The list is passed to the pager's create call as given.
     */
    fun setData(list: List<HomeBanner>?) {
        bannerViewPager.create(list)
    }

    class BannerAdapter : ItemBindingAdapter<HomeBanner, BannerAdapter.BannerViewHolder>(R.layout.item_home_banner) {
        override fun createViewHolder(parent: ViewGroup, itemView: View?, viewType: Int): BannerViewHolder {
            // itemView is asserted non-null, so a null view from the base adapter throws here.
            return BannerViewHolder(itemView!!)
        }

        class BannerViewHolder(itemView: View) : BaseViewHolder2<HomeBanner>(itemView) {

            override fun bindData(item: HomeBanner?, position: Int, pageSize: Int) {
                // item may be null, in which case a null URL is passed to loadImage.
                ViewUtils.loadImage(findView<ImageView>(R.id.homeBannerImage), item?.pic_url)
                // setOnClickListener replaces the previous listener, so a reused holder only
                // reacts for the banner it shows now.
                itemView.setOnClickListener(BannerClickListener(this, item))
            }
        }
    }
}
