/*
 * Full-screen photo preview that pages through CommonBannerBean items passed in its Intent. It
 * starts at a given index and shows "current/total" in the toolbar title. start puts the list
 * under "mData" and the index under "id", and the activity reads both lazily. initView finds the
 * banner pager. afterInitView creates the adapter, styles the indicator and feeds the pager the
 * list, and initData sets the title and moves to the starting page, so both depend on the pager
 * from initView. A page callback keeps the title in step, and pause/resume are forwarded to the
 * adapter.
 */
package com.dorlalio.dolamall.module.common.photo

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.mvp.BasePresenter
import app.placeholder.PlaceholderPresenterImpl
import app.placeholder.PlaceholderView
import com.dorlalio.dolamall.R
import app.res.ids.ViewIds
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.common.CommonBannerBean
import app.preview.photo.PhotoPreviewAdapter
import com.zhpan.bannerview.BannerViewPager
import common.util.AppUtils

class PhotoPreviewActivity : DorlaLioActivity<PlaceholderPresenterImpl>(), PlaceholderView {
    private lateinit var photoPreviewViewPager: BannerViewPager<CommonBannerBean, PhotoPreviewAdapter.PreviewViewHolder>
    private lateinit var photoPreviewAdapter: PhotoPreviewAdapter
    /**
     * Falls back to defaultIndex (0) when the Intent carries no "id" extra.
     */
    private val index: Int by lazy { intent.getIntExtra("id", defaultIndex) }
    /**
     * Null when start was given a null list, because the "mData" extra is then never put.
     */
    val dataList: ArrayList<CommonBannerBean>? by lazy { intent.getParcelableArrayListExtra<CommonBannerBean>("mData") }



    override fun getLayoutId(): Int {
        return R.layout.activity_photo_preview
    }

    override fun createPresenter(): PlaceholderPresenterImpl {
        return PlaceholderPresenterImpl(this)
    }

    override fun initView(view: View?) {
        // The !! throws if the base class passes a null root view.
        photoPreviewViewPager = view!!.findViewById(R.id.photoPreviewViewPager)
    }

    override fun afterInitView() {
        val toolbar = findViewById<Toolbar>(ViewIds.base_toolbar)
        toolbar.setNavigationIcon(R.mipmap.white_close)
        findViewById<TextView>(ViewIds.common_tv_title).setTextColor(ContextCompat.getColor(this, R.color.white))
        photoPreviewAdapter = PhotoPreviewAdapter()
        photoPreviewAdapter.let {
            photoPreviewViewPager.setAdapter(it)
        }
        photoPreviewViewPager.setAutoPlay(false)
            .setIndicatorVisibility(4)
            .setIndicatorSliderColor(
                ContextCompat.getColor(
                    photoPreviewViewPager.getContext(),
                    R.color.white_73_bg
                ), ContextCompat.getColor(photoPreviewViewPager.getContext(), R.color.theme_color)
            )
            .setIndicatorSliderWidth(AppUtils.dp2px(12f))
            .setIndicatorSliderRadius(AppUtils.dp2px(4f))
        // Indicator margin: only the bottom offset is set.
        photoPreviewViewPager.setIndicatorMargin(0, 0, 0, AppUtils.dp2px(170f))
        photoPreviewViewPager.setIndicatorGravity(0)
        // Each page selection rewrites the title, so swiping keeps the counter current.
        photoPreviewViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                setTitle()
            }
        })
        photoPreviewViewPager.create(dataList)
        // With a null list the size falls back to 1, and coerceAtLeast(1) turns an empty list's 0
        // into 1. For example, 5 photos give a limit of 5, so every page stays loaded.
        photoPreviewViewPager.setOffScreenPageLimit((dataList?.size ?: 1).coerceAtLeast(1))
    }

    override fun initData() {
        setTitle()
        // The title is set before the jump, and the page callback updates it again if the selected
        // page changes.
        photoPreviewViewPager.setCurrentItem(index)
    }

    override fun onPause() {
        super.onPause()
        photoPreviewAdapter.onPause()
    }

    override fun onResume() {
        super.onResume()
        photoPreviewAdapter.onResume()
    }

    fun setTitle() {
        val size = dataList?.size ?: 0
        // currentItem is zero-based. On the third of five photos it is 2, so the title reads
        // "3/5".
        val current = photoPreviewViewPager.currentItem + 1
        findViewById<TextView>(ViewIds.common_tv_title).text = "$current/$size"
    }

    companion object {
        private val defaultIndex: Int = 0
        /**
         * 启动行为(全局)
         */
        fun start(context: Context, list: ArrayList<CommonBannerBean>?, index: Int) {
            val intent = Intent(context, PhotoPreviewActivity::class.java)
            // The list extra is put only when the list is non-null.
            if (list != null) {
                intent.putParcelableArrayListExtra("mData", list)
            }
            intent.putExtra("id", index)
            context.startActivity(intent)
        }
    }

}
