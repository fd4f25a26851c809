/*
 * Shows one product's detail page. It builds six section views into a scrolling content column,
 * then fills them as the presenter reports each kind of data through showData, keyed by an integer
 * flag. The toolbar, the bottom menu and the slide-in more-comments panel are looked up by id and
 * shared across the handlers; the toolbar also records its title state, so the comments panel can
 * open and close without losing it. Coupon and cart EventBus events patch coupon counts in place
 * or ask the presenter to reload, and onResume reloads while a session is logged in. afterInitView
 * must run before showData or any event, because the section fields are lateinit.
 */
package com.dorlalio.dolamall.module.goods.detail

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.mvp.BasePresenter
import app.res.ids.ViewIds
import app.base.BaseListAdapter
import app.util.SessionHelper
import app.coupon.presenter.CouponPresenter
import app.coupon.presenter.CouponReceivePresenter
import app.coupon.presenter.CouponView
import app.goods.detail.GoodsDetailBasePresenter
import app.goods.detail.GoodsDetailView
import app.goods.detail.callback.CommentMoreRunnable
import app.util.ViewUtils
import com.dorlalio.dolamall.ext.formatPrice
import com.dorlalio.dolamall.ext.loadImage
import com.dorlalio.dolamall.ext.setVisible
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.comment.CommentBean
import com.dorlalio.dolamall.bean.comment.CommentNumBean
import com.dorlalio.dolamall.bean.common.CommonBannerBean
import com.dorlalio.dolamall.bean.common.ImageBean
import com.dorlalio.dolamall.bean.common.VideoBean
import com.dorlalio.dolamall.bean.coupon.CouponBean
import com.dorlalio.dolamall.bean.coupon.CouponEvent
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.bean.goods.GoodsPromotionBean
import com.dorlalio.dolamall.bean.goods.event.CartChangeEvent
import com.dorlalio.dolamall.bean.shop.Shop
import com.dorlalio.dolamall.module.common.view.MaxHeightRecyclerView
import com.dorlalio.dolamall.module.goods.base.GoodsBaseActivity
import com.dorlalio.dolamall.module.goods.detail.view.GoodsBottomMenuLayout
import com.dorlalio.dolamall.module.goods.detail.view.GoodsDetailCommentLayout
import com.dorlalio.dolamall.module.goods.detail.view.GoodsDetailCommentMoreLayout
import com.dorlalio.dolamall.module.goods.detail.view.GoodsDetailDescLayout
import com.dorlalio.dolamall.module.goods.detail.view.GoodsDetailDiscountLayout
import com.dorlalio.dolamall.module.goods.detail.view.GoodsDetailInfoLayout
import com.dorlalio.dolamall.module.goods.detail.view.GoodsDetailRecommendLayout
import com.dorlalio.dolamall.module.goods.detail.view.GoodsDetailShopInfoLayout
import com.dorlalio.dolamall.module.goods.detail.view.GoodsDetailToolbar
import com.dorlalio.dolamall.module.goods.view.GoodsCommentListView
import com.dorlalio.dolamall.module.goods.view.GoodsCouponItemView
import com.dorlalio.dolamall.module.goods.view.GoodsPromotionItemView
import com.dorlalio.dolamall.module.goods.view.GoodsPromotionLayout
import com.dorlalio.dolamall.module.webview.view.DorlaLioWebView
import com.dorlalio.dolamall.widget.CornersGifView
import org.greenrobot.eventbus.Subscribe
import com.dorlalio.dolamall.ext.dp2px
import java.io.File

/**
 * Serves as both the goods-detail view and the coupon view, so the base activity gets a
 * GoodsDetailPresenter from createPresenter and a CouponReceivePresenter from getCouponPresenter.
 */
class GoodsDetailActivity : GoodsBaseActivity<GoodsDetailBasePresenter>(), GoodsDetailView, CouponView {

    companion object {
        @JvmStatic
        fun start(context: Context, id: String?) {
            val intent = Intent(context, GoodsDetailActivity::class.java)
            if (id != null) {
                intent.putExtra("id", id)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The six section fields are created and added only in afterInitView. Reading any of them
     * earlier throws UninitializedPropertyAccessException, so showData and onEvent depend on that
     * order.
     */
    lateinit var goodsDetailInfoLayout: GoodsDetailInfoLayout
    lateinit var goodsDetailDiscountLayout: GoodsDetailDiscountLayout
    lateinit var goodsDetailDescLayout: GoodsDetailDescLayout
    lateinit var goodsDetailCommentLayout: GoodsDetailCommentLayout
    lateinit var goodsDetailShopInfoLayout: GoodsDetailShopInfoLayout
    lateinit var goodsDetailRecommendLayout: GoodsDetailRecommendLayout

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_goods_detail
    }

    override fun getCouponPresenter(): CouponPresenter {
        return CouponReceivePresenter(this)
    }

    override fun createPresenter(): GoodsDetailBasePresenter {
        return GoodsDetailPresenter(this)
    }

    override fun afterInitView() {
        setTitleRes(R.string.goods_detail)

        val goodsDetailToolbar = findViewById<GoodsDetailToolbar>(ViewIds.goodsDetailToolbar)
        // The toolbar's back control takes the same path as the system back key, so it also closes
        // the more-comments panel before it leaves the page.
        goodsDetailToolbar.method = {
            onBackPressed()
        }

        // Sections are appended to the content column in this order: info, discount, description,
        // comments, shop, recommendations.
        goodsDetailInfoLayout = GoodsDetailInfoLayout(this)
        findViewById<LinearLayout>(ViewIds.goodsDetailContent).addView(goodsDetailInfoLayout)

        goodsDetailDiscountLayout = GoodsDetailDiscountLayout(this)
        findViewById<LinearLayout>(ViewIds.goodsDetailContent).addView(goodsDetailDiscountLayout)

        goodsDetailDescLayout = GoodsDetailDescLayout(this)
        // Only the description, comment and recommend sections are given ids here.
        goodsDetailDescLayout.id = R.id.goods_detail_desc_layout
        findViewById<LinearLayout>(ViewIds.goodsDetailContent).addView(goodsDetailDescLayout)

        goodsDetailCommentLayout = GoodsDetailCommentLayout(this)
        goodsDetailCommentLayout.id = R.id.goods_detail_comment_layout
        // Opens the more-comments panel, which slides in from one panel width to the right to its
        // place over 300 ms. The toolbar's current title visibility is saved in lastTitleVisible
        // before the title is forced visible; read afterwards, it would always be true and
        // onBackPressed could not restore it. The toolbar then shows the comments title on an
        // opaque white background.
        goodsDetailCommentLayout.method = {
            val goodsDetailCommentMore =
                findViewById<GoodsDetailCommentMoreLayout>(ViewIds.goodsDetailCommentMore)

            val mHiddenAction = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
            )
            mHiddenAction.setDuration(300)

            goodsDetailCommentMore.startAnimation(mHiddenAction)
            goodsDetailCommentMore.visibility = View.VISIBLE

            if (goodsDetailCommentMore.selectedTab != null || goodsDetailCommentMore.hasImageFilter == true) {
                // When a tab or the image filter is already chosen, CommentMoreRunnable is posted
                // with the same 300 ms delay as the slide, so it runs once the panel is in place.
                goodsDetailCommentMore.postDelayed(
                    CommentMoreRunnable(goodsDetailCommentMore),
                    300
                )
            }
            val goodsDetailToolbar =
                findViewById<GoodsDetailToolbar>(ViewIds.goodsDetailToolbar)
            val goodsDetailTitle = goodsDetailToolbar.findViewById<TextView>(ViewIds.goodsDetailTitle)
            goodsDetailToolbar.lastTitleVisible = goodsDetailTitle.visibility == View.VISIBLE
            findViewById<GoodsDetailToolbar>(ViewIds.goodsDetailToolbar).setTitle(
                ViewUtils.getString(R.string.goods_comment)
            )
            findViewById<GoodsDetailToolbar>(ViewIds.goodsDetailToolbar).setTitleVisible(true)
            findViewById<GoodsDetailToolbar>(ViewIds.goodsDetailToolbar).setBackgroundColor(
                Color.argb(255, 255, 255, 255)
            )
        }
        findViewById<LinearLayout>(ViewIds.goodsDetailContent).addView(goodsDetailCommentLayout)

        goodsDetailShopInfoLayout = GoodsDetailShopInfoLayout(this)
        findViewById<LinearLayout>(ViewIds.goodsDetailContent).addView(goodsDetailShopInfoLayout)

        goodsDetailRecommendLayout = GoodsDetailRecommendLayout(this)
        goodsDetailRecommendLayout.id = R.id.goods_detail_recommend_layout
        findViewById<LinearLayout>(ViewIds.goodsDetailContent).addView(goodsDetailRecommendLayout)

        // Forwards every scroll change of the page to the toolbar's onScrollChanged, passing the
        // old and new offsets through unchanged.
        findViewById<NestedScrollView>(ViewIds.goodsDetailScrollView).setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val goodsDetailToolbar = findViewById<GoodsDetailToolbar>(ViewIds.goodsDetailToolbar)
            goodsDetailToolbar.onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    }

    /**
     * Dispatches presenter results by flag: 1 goods, 2 SKU list, 3 shop, 4 coupons, 5 promotions,
     * 6 comments, 7 recommendations, 8 comment counts, 9 contract services, 99 cart count. Most
     * branches first narrow data by type, so a mismatched type becomes null, and then return early
     * when state is false. Flags 7 and 8 still update views on failure, and only flag 1 shows an
     * error toast. Unknown flags are ignored.
     */
    override fun showData(state: Boolean, flag: Int, data: Any?) {
        when (flag) {
            1 -> {
                var goods: Goods? = null
                if (data != null && data is Goods) {
                    goods = data
                }
                // A failed goods load only shows the data_error toast, and every section keeps its
                // previous content.
                if (!state) {
                    showToast(ViewUtils.getString(R.string.data_error))
                    return
                }
                val goodsDetailToolbar =
                    findViewById<GoodsDetailToolbar>(ViewIds.goodsDetailToolbar)
                // The same Goods object is shared by the toolbar, the info layout, the discount
                // layout and the bottom menu.
                goodsDetailToolbar.goods = goods!!
                goodsDetailToolbar.setTitle(null)
                goodsDetailInfoLayout.goods = goods
                // The video, if any, goes first, then each gallery image's big URL. A goods with a
                // video and 3 gallery images gives 4 banners with the video at index 0; a null or
                // empty video adds nothing.
                val banners = ArrayList<CommonBannerBean>()
                goods.video.takeIf { it?.isNotEmpty() == true }?.apply {
                    val videoBean = VideoBean()
                    videoBean.videoUrl = goods.video
                    val bannerBean = CommonBannerBean(videoBean)
                    banners.add(bannerBean)
                }
                goods.gallery_list?.forEach {
                    val imageBean = ImageBean()
                    imageBean.imageUrl = it.big
                    val bannerBean = CommonBannerBean(imageBean)
                    banners.add(bannerBean)
                }
                goodsDetailInfoLayout.bannerPager.create(banners)

                val goodsPriceTxt =
                    goodsDetailInfoLayout.findViewById<TextView>(ViewIds.goodsDetailGoodsPrice)
                goodsPriceTxt.text = goods.getSalePrice().formatPrice(false)

                val goodsOldPriceTxt =
                    goodsDetailInfoLayout.findViewById<TextView>(ViewIds.goodsDetailGoodsOldPrice)
                goodsOldPriceTxt.text = goods.getOriginPrice().formatPrice(true)
                // The old price is shown only when the sale and original prices differ.
                goodsOldPriceTxt.setVisible(!goods.isSalePriceEqualsOldPrice())

                val goodsNameTxt =
                    goodsDetailInfoLayout.findViewById<TextView>(ViewIds.goodsDetailGoodsName)
                goodsNameTxt.text = goods.getGoodsName()

                goodsDetailDiscountLayout.goods = goods

                // The description address is a fixed base followed by "native" and the goods id,
                // joined with File.separator. A null goods_id yields an empty string, which is
                // still passed to loadUrl.
                val url = goods.goods_id?.let { goodsId ->
                    buildString {
                        append("https://m-buyer.store.example")
                        append(File.separator)
                        append("native")
                        append(File.separator)
                        append(goodsId)
                    }
                } ?: ""

                goodsDetailDescLayout.findViewById<DorlaLioWebView>(ViewIds.goodsDetailDescWebView)
                    .loadUrl(url)

                val goodsDetailMenu =
                    findViewById<GoodsBottomMenuLayout>(ViewIds.goodsDetailMenu)
                goodsDetailMenu.goods = goods
            }
            2 -> {
                val skusList = if (data != null && data is MutableList<*>) {
                    data
                } else {
                    null
                }
                if (!state) {
                    return
                }
                val goodsDetailMenu =
                    findViewById<GoodsBottomMenuLayout>(ViewIds.goodsDetailMenu)
                skusList?.let {
                    // Items are appended to the menu's existing skusList without clearing it, so
                    // each successful flag-2 result adds to what is already there.
                    goodsDetailMenu.skusList.addAll(it as Collection<Nothing>)
                }
            }
            3 -> {
                val shop = if (data != null && data is Shop) {
                    data
                } else {
                    null
                }
                if (!state) {
                    return
                }
                // The shop is handed to the layout even when null. The logo and text fields below
                // are filled only for a non-null shop.
                goodsDetailShopInfoLayout.shop = shop

                if (shop == null) {
                    return
                }

                val goodsDetailShopInfoLogo = goodsDetailShopInfoLayout.findViewById<CornersGifView>(
                    ViewIds.goodsDetailShopInfoLogo2
                )
                goodsDetailShopInfoLogo.loadImage(shop.shop_logo)

                val goodsDetailShopInfoName = goodsDetailShopInfoLayout.findViewById<TextView>(
                    ViewIds.goodsDetailShopInfoName
                )
                goodsDetailShopInfoName.text = shop.shop_name

                val goodsDetailShopInfoNum = goodsDetailShopInfoLayout.findViewById<TextView>(
                    ViewIds.goodsDetailShopInfoNum
                )
                // The label text is followed directly by the number with no separator; goods_num
                // 12 gives the goods label with 12 appended.
                goodsDetailShopInfoNum.text = StringBuilder()
                    .append(ViewUtils.getString(R.string.goods))
                    .append(shop.goods_num)
                    .toString()

                val goodsDetailShopInfoSaleNum = goodsDetailShopInfoLayout.findViewById<TextView>(
                    ViewIds.goodsDetailShopInfoSaleNum
                )
                goodsDetailShopInfoSaleNum.text = StringBuilder()
                    .append(ViewUtils.getString(R.string.month_sale))
                    .append(shop.sold_goods_num)
                    .toString()
            }
            4 -> {
                val couponList = if (data != null && data is MutableList<*>) {
                    data as MutableList<CouponBean>
                } else {
                    null
                }

                if (!state) {
                    return
                }
                goodsDetailDiscountLayout.couponList = couponList
                goodsDetailDiscountLayout.refreshCouponViews()
                // Visibility is recomputed after the coupon list is stored and the coupon views
                // are rebuilt, so it reflects the new list.
                goodsDetailDiscountLayout.updateSectionVisibility()
            }
            5 -> {
                val promotionList = if (data != null && data is MutableList<*>) {
                    data as MutableList<GoodsPromotionBean>
                } else {
                    null
                }

                if (!state) {
                    return
                }
                // The promotion list is stored before any rows are built, and
                // updateSectionVisibility at the end runs even when the list is null.
                goodsDetailDiscountLayout.promotionList = promotionList

                if (promotionList != null) {
                    val goodsDetailPromotionLayout =
                        goodsDetailDiscountLayout.findViewById<GoodsPromotionLayout>(
                            ViewIds.goodsDetailPromotionLayout
                        )
                    // The margin follows addedRows, the order of the rows actually added.
                    var addedRows = 0
                    // Only promotions with a non-null full_discount_vo produce a row. The others
                    // leave itemLayout null and are skipped without raising addedRows.
                    for (promotion in promotionList) {
                        var itemLayout: GoodsPromotionItemView? = null
                        val fullDiscountVO = promotion.full_discount_vo
                        if (fullDiscountVO != null) {
                            itemLayout = GoodsPromotionItemView(goodsDetailPromotionLayout.context)
                            itemLayout.promotionInfo = fullDiscountVO
                            val goodsPromotionIcon =
                                itemLayout.findViewById<ImageView>(ViewIds.goodsPromotionIcon)
                            goodsPromotionIcon.setImageResource(fullDiscountVO.getImageIconRes())
                            val goodsPromotionTitle =
                                itemLayout.findViewById<TextView>(ViewIds.goodsPromotionTitle)
                            goodsPromotionTitle.text = fullDiscountVO.getTextByFullType()
                        }

                        if (itemLayout == null) {
                            continue
                        }
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // For promotions [A with a discount, B without, C with], A gets top margin
                        // 0, B is skipped, and C gets 5 dp because addedRows is then 1.
                        layoutParams.topMargin = if (addedRows > 0) 5f.dp2px() else 0
                        // Rows are added to the promotion layout without removing earlier ones, so
                        // each flag-5 result appends.
                        goodsDetailPromotionLayout.addView(itemLayout, layoutParams)
                        addedRows++
                    }
                }

                goodsDetailDiscountLayout.updateSectionVisibility()
            }
            6 -> {
                val commentList = if (data != null && data is MutableList<*>) {
                    data as MutableList<CommentBean>
                } else {
                    null
                }

                if (!state) {
                    return
                }
                val goodsCommentListView = goodsDetailCommentLayout.findViewById<GoodsCommentListView>(
                    ViewIds.goodsDetailCommentList
                )
                // The preview shows at most visibleCount comments. With visibleCount 2 and 5
                // comments, subList(0, 2) keeps the first two; with 1 comment the whole list is
                // set. A null list counts as size 0 and, for a positive visibleCount, is passed as
                // is.
                if ((commentList?.size ?: 0) >= goodsDetailCommentLayout.visibleCount) {
                    goodsCommentListView.adapter.setList(
                        commentList!!.subList(0, goodsDetailCommentLayout.visibleCount)
                    )
                } else {
                    goodsCommentListView.adapter.setList(commentList)
                }

                val goodsDetailCommentMore =
                    findViewById<GoodsDetailCommentMoreLayout>(ViewIds.goodsDetailCommentMore)
                // currentPage -1 marks the more-comments list as not yet filled. The first
                // successful flag-6 result fills it and sets page 1, and later results only
                // refresh the preview.
                if (goodsDetailCommentMore.currentPage != -1) {
                    return
                }
                goodsDetailCommentMore.currentPage = 1
                goodsDetailCommentMore.findViewById<GoodsCommentListView>(
                    ViewIds.goodsDetailCommentMoreList
                ).adapter.setList(commentList)
            }
            7 -> {
                val recommendList = if (data != null && data is MutableList<*>) {
                    data as MutableList<Goods>
                } else {
                    null
                }
                // The recommend section is hidden at the start of each call and shown only for a
                // successful, non-empty list. On failure the adapter keeps its old items.
                goodsDetailRecommendLayout.visibility = View.GONE
                if (state) {
                    goodsDetailRecommendLayout.adapter.setList(recommendList)
                    if (!recommendList.isNullOrEmpty()) {
                        goodsDetailRecommendLayout.visibility = View.VISIBLE
                    }
                }

                val goodsDetailToolbar =
                    findViewById<GoodsDetailToolbar>(ViewIds.goodsDetailToolbar)
                // hasRecommend is computed from the list whether or not state is true, and a null
                // or empty list makes it false before the tab visibility is updated.
                goodsDetailToolbar.hasRecommend = !recommendList.isNullOrEmpty()
                goodsDetailToolbar.updateRecommendTabVisibility()
            }
            8 -> {
                val commentNumBean = if (data != null && data is CommentNumBean) {
                    data
                } else {
                    null
                }

                val goodsDetailCommentMore =
                    findViewById<GoodsDetailCommentMoreLayout>(ViewIds.goodsDetailCommentMore)
                // Runs whatever the state, and a count bean of another type reaches refreshTabs as
                // null.
                goodsDetailCommentMore.refreshTabs(commentNumBean)
            }
            9 -> {
                val comments = if (data != null && data is MutableList<*>) {
                    data
                } else {
                    null
                }

                if (!state) {
                    return
                }

                val goodsDetailMenu = findViewById<GoodsBottomMenuLayout>(
                    ViewIds.goodsDetailMenu
                )
                // Clearing first makes each successful flag-9 result replace the menu's
                // contractServices, and a null list leaves them empty.
                goodsDetailMenu.contractServices.clear()
                comments?.let {
                    goodsDetailMenu.contractServices.addAll(it as Collection<Nothing>)
                }
            }
            99 -> {
                val count = if (data != null && data is Int) {
                    data
                } else {
                    null
                }
                if (!state) {
                    return
                }
                val goodsDetailMenu = findViewById<GoodsBottomMenuLayout>(
                    ViewIds.goodsDetailMenu
                )
                // A payload that is not an Int arrives here as a null count.
                goodsDetailMenu.updateShopCartNum(count)
            }
        }
    }

    override fun initData() {
        // A null or empty goods id shows data_error and closes the page, so showLoading(true) is
        // only called when an id is present.
        val goodsId = (getPresenter() as GoodsDetailBasePresenter).getGoodsId()
        if (goodsId.isNullOrEmpty()) {
            showToast(ViewUtils.getString(R.string.data_error))
            close()
            return
        }

        (getPresenter() as GoodsDetailBasePresenter).showLoading(true)
    }

    /**
     * Back first closes the more-comments panel when it is visible and stays on the page. Only a
     * back press with the panel hidden calls finishPage.
     */
    override fun onBackPressed() {
        val goodsDetailCommentMore =
            findViewById<GoodsDetailCommentMoreLayout>(ViewIds.goodsDetailCommentMore)
        if (goodsDetailCommentMore.visibility == View.VISIBLE) {
            // Slides the panel out to the right over 300 ms, the reverse of the open animation;
            // visibility is set to GONE right after the animation starts.
            val mHiddenAction = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
            )
            mHiddenAction.setDuration(300)

            goodsDetailCommentMore.startAnimation(mHiddenAction)

            goodsDetailCommentMore.visibility = View.GONE

            findViewById<GoodsDetailToolbar>(ViewIds.goodsDetailToolbar).setTitle(null)
            val goodsDetailToolbar =
                findViewById<GoodsDetailToolbar>(ViewIds.goodsDetailToolbar)
            // Restores the title visibility saved when the panel opened and the toolbar's own
            // background color, undoing the white background set on opening.
            goodsDetailToolbar.setTitleVisible(goodsDetailToolbar.lastTitleVisible)
            goodsDetailToolbar.setBackgroundColor(goodsDetailToolbar.toolbarBackgroundColor)
            return
        }
        finishPage()
    }

    public override fun onDestroy() {
        super.onDestroy()
        val goodsDetailMenu =
            findViewById<GoodsBottomMenuLayout>(ViewIds.goodsDetailMenu)
        // After the base teardown, the menu's customer service dialog is dismissed if one exists.
        val customerServiceDialog = goodsDetailMenu.customerServiceDialog
        customerServiceDialog?.dismiss()
    }

    @Subscribe
    fun onEvent(couponEvent: CouponEvent) {
        // In compact mode the discount layout's own couponList is updated, and all coupon views
        // are rebuilt even when receiving failed. Otherwise each GoodsCouponItemView child of the
        // list layout is patched and rebound in place. In both paths, every coupon whose id
        // matches gains one received count.
        if (goodsDetailDiscountLayout.compactMode) {
            if (couponEvent.success) {
                goodsDetailDiscountLayout.couponList?.forEachIndexed { index, coupon ->
                    if (coupon.coupon_id == couponEvent.couponId) {
                        coupon.addOrSubReceivedNum(1)
                    }
                }
            }
            goodsDetailDiscountLayout.refreshCouponViews()
        } else {
            val goodsDetailCouponList =
                goodsDetailDiscountLayout.findViewById<LinearLayout>(ViewIds.goodsDetailCouponListLayout)
            for (i in 0 until goodsDetailCouponList.childCount) {
                val child = goodsDetailCouponList.getChildAt(i)
                if (child !is GoodsCouponItemView) {
                    continue
                }
                if (couponEvent.success) {
                    val coupon = child.coupon
                    if (coupon != null && coupon.coupon_id == couponEvent.couponId) {
                        coupon.addOrSubReceivedNum(1)
                        child.bindCoupon(coupon)
                    }
                }
            }
        }

        // With no coupon dialog the handler stops here. Otherwise matching dialog coupons get
        // user_receive_num raised by 1, and the list is redrawn only if at least one matched.
        val couponDialog = goodsDetailDiscountLayout.couponDialog ?: return
        if (couponEvent.success) {
            var needUpdate = false
            couponDialog.coupons?.forEach { coupon ->
                if (coupon.coupon_id == couponEvent.couponId) {
                    coupon.user_receive_num++
                    needUpdate = true
                }
            }
            if (needUpdate) {
                val recyclerView = couponDialog.findViewById<MaxHeightRecyclerView>(
                    ViewIds.goodsCouponRecyclerView
                )
                val adapter = recyclerView.adapter as? BaseListAdapter<*>
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Any cart change event makes the presenter reload the page data.
     */
    @Subscribe
    fun onJoinCartEvent(cartChangeEvent: CartChangeEvent) {
        (getPresenter() as GoodsDetailBasePresenter).loadData()
    }


    override fun onResume() {
        super.onResume()
        // Reloads on every resume, but only while a session is logged in.
        if (SessionHelper.isLoggedIn()) {
            (getPresenter() as GoodsDetailBasePresenter).loadData()
        }
    }

}
