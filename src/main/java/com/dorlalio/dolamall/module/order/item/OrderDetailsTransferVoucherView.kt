/*
 * Shows an order's transfer-voucher images in a four-column grid and opens a full-screen preview
 * when one is chosen. bindVouchers turns the order's URL list into ImageBeans for a
 * VoucherImageAdapter and hides the whole view when there are none. openPreview later reads that
 * adapter's data to build the preview list. Each constructor applies the same padding and grid
 * setup and differs only in which spacing decoration class it adds.
 */
package com.dorlalio.dolamall.module.order.item

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.common.CommonBannerBean
import com.dorlalio.dolamall.bean.common.ImageBean
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.ext.setVisible
import com.dorlalio.dolamall.module.common.photo.PhotoPreviewActivity
import common.util.AppUtils

class OrderDetailsTransferVoucherView : LinearLayout {
    /**
     * Column count shared by the GridLayoutManager and the decoration, so that the offsets match
     * the grid.
     */
    private var spanCount = 4

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        // Padding is 16dp left and right, none on top, 8dp at the bottom.
        setPadding(AppUtils.dp2px(16f), 0, AppUtils.dp2px(16f), AppUtils.dp2px(8f))
        inflate(context,R.layout.view_order_detail_transfer_voucher, this)
        findViewById<RecyclerView>(ViewIds.transferVoucherImageList).apply {
            layoutManager = GridLayoutManager(this.context, spanCount)
            addItemDecoration(VoucherSpacingDecoration(spanCount, AppUtils.dp2px(16f), false))
            adapter = transferVoucherAdapter
        }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = VERTICAL
        setPadding(AppUtils.dp2px(16f), 0, AppUtils.dp2px(16f), AppUtils.dp2px(8f))
        inflate(context,R.layout.view_order_detail_transfer_voucher, this)
        findViewById<RecyclerView>(ViewIds.transferVoucherImageList).apply {
            layoutManager = GridLayoutManager(this.context, spanCount)
            addItemDecoration(VoucherSpacingDecoration2(spanCount, AppUtils.dp2px(16f), false))
            adapter = transferVoucherAdapter
        }
    }

    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(
        context,
        attributeSet,
        i
    ) {
        orientation = VERTICAL
        setPadding(AppUtils.dp2px(16f), 0, AppUtils.dp2px(16f), AppUtils.dp2px(8f))
        inflate(context,R.layout.view_order_detail_transfer_voucher, this)
        findViewById<RecyclerView>(ViewIds.transferVoucherImageList).apply {
            layoutManager = GridLayoutManager(this.context, spanCount)
            addItemDecoration(VoucherSpacingDecoration3(spanCount, AppUtils.dp2px(16f), false))
            adapter = transferVoucherAdapter
        }
    }

    /**
     * The lazy delegate is set up before any constructor body runs, so the constructors can use
     * the adapter above this declaration; the adapter is built on that first access.
     */
    private val transferVoucherAdapter by lazy {
        VoucherImageAdapter(this, R.layout.common_image_80_item)
    }

    fun bindVouchers(orderBean: OrderBean){
        val images = mutableListOf<ImageBean>()
        orderBean.transfer_voucher?.run {
            image_list?.forEachIndexed { index, s ->
                val imageBean = ImageBean()
                imageBean.imageUrl = s
                images.add(imageBean)
            }
        }
        // A null voucher, a null image list or an empty list all hide the view; the adapter is not
        // cleared then and keeps its previous list.
        if(images.isEmpty()){
            this.setVisible(false)
            return
        } else {
            transferVoucherAdapter.setList(images)
            this.setVisible(true)
        }
    }

    companion object {
        /**
         * 打开凭证图片预览
         */
        @JvmStatic
        fun openPreview(view: OrderDetailsTransferVoucherView, position: Int) {
            val adapter = view.transferVoucherAdapter
            val itemCount = adapter.data.size

            // Out-of-range positions are ignored: with 3 images, position 3 or -1 returns without
            // opening anything.
            if(itemCount <= 0 || position <0 || position >= itemCount){
                return
            }
            val banners = arrayListOf<CommonBannerBean>()
            val images = adapter.data
            // Each URL is copied into a fresh ImageBean and wrapped in a CommonBannerBean, the
            // type the preview screen takes.
            images.forEach {
                val image = ImageBean()
                image.imageUrl = it.imageUrl
                banners.add(CommonBannerBean(image))
            }
            PhotoPreviewActivity.start(view.context,banners, position)
        }
    }
}
