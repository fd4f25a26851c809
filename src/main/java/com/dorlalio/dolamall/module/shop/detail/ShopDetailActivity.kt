/*
 * Shop detail screen: it reads the shop id from the intent extra "id" and builds a home tab and an
 * all-items tab that both get that id in their arguments. The tabs sit in a ViewPager2 tied to a
 * TabLayout. initData ends the screen when the presenter reports id -1; otherwise it loads the
 * shop and its favourite status. onShopLoaded then fills the header layout and pushes the shop to
 * every tab fragment. The search field opens a reused ShopSearchDialog, and EventBus collection
 * events adjust the follower count in the header.
 */
package com.dorlalio.dolamall.module.shop.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.mvp.BasePresenter
import app.res.ids.ViewIds
import app.shop.detail.ShopDetailPagerAdapter
import app.shop.detail.ShopPageChangeCallback
import app.shop.detail.ShopTabConfigurator
import app.shop.detail.ShopDetailPresenter
import app.shop.detail.ShopDetailPresenterImpl
import app.shop.detail.ShopDetailView
import app.shop.detail.search.KeyboardCheckTask
import app.shop.detail.search.ShopSearchDialog
import app.shop.detail.tab.ShopDetailFragment
import app.shop.detail.tab.all.ShopDetailAllFragment
import app.shop.detail.home.ShopDetailHomeFragment
import app.util.ViewUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.shop.Shop
import com.dorlalio.dolamall.bean.shop.event.CollectionShopEvent
import com.dorlalio.dolamall.module.shop.detail.view.ShopDetailInfoLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.Subscribe

/**
 *  @className ShopDetailActivity
 */
class ShopDetailActivity : DorlaLioActivity<ShopDetailPresenter>(), ShopDetailView {

    /**
     * Filled in afterInitView in tab order, home then all; offscreenPageLimit is taken from its
     * size, so the items must be added first.
     */
    val fragments = ArrayList<ShopDetailFragment<*>>()
    /**
     * Null until onShopLoaded gets data; while it is null, taps on the search field do nothing.
     */
    var shop: Shop? = null
    /**
     * Created on the first search tap and reused after that.
     */
    var searchDialog: ShopSearchDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_detail
    }

    override fun createPresenter(): ShopDetailPresenter {
        return ShopDetailPresenterImpl(this)
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun afterInitView() {
        val bundle = Bundle()
        // A missing extra becomes -1; both fragments share this one Bundle instance.
        bundle.putInt("id", intent.getIntExtra("id", -1))
        fragments.add(ShopDetailHomeFragment().apply { arguments = bundle })
        fragments.add(ShopDetailAllFragment().apply { arguments = bundle })
        findViewById<ViewPager2>(ViewIds.shopDetailVpContent).apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = ShopDetailPagerAdapter(this@ShopDetailActivity, this@ShopDetailActivity)
            // This is 2 here, which keeps both tab pages alive instead of recreating them on
            // swipe.
            offscreenPageLimit = fragments.size
            // Passing true makes the mediator rebuild the tabs when the adapter's data changes;
            // ShopTabConfigurator fills each tab.
            TabLayoutMediator(
                this@ShopDetailActivity.findViewById<TabLayout>(ViewIds.shopDetailTabsLayout),
                this,
                true,
                ShopTabConfigurator(this@ShopDetailActivity)
            ).attach()
            registerOnPageChangeCallback(ShopPageChangeCallback(this@ShopDetailActivity))
        }
        findViewById<EditText>(ViewIds.shopDetailSearchInput).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // shop_id is converted with toInt(), and the popup opens only once a shop with a
                // non-null id has loaded.
                shop?.shop_id?.toInt()?.let { shopId ->
                    val parentView = findViewById<LinearLayout>(ViewIds.shopDetailToolbar)
                    if (searchDialog == null) {
                        searchDialog = ShopSearchDialog(this@ShopDetailActivity)
                    }
                    searchDialog?.let { dialog ->
                        dialog.selectedShopId = shopId
                        // show the search popup over the toolbar, shifted up by the status bar height
                        dialog.popupHelper.popupWindow?.showAsDropDown(parentView, 0,
                            -dialog.statusBarHeight
                        )
                        // Posted so the keyboard check runs on a later main-thread pass, after the
                        // showAsDropDown call has returned.
                        dialog.inputView.post(KeyboardCheckTask(dialog))
                    }
                }
            }
        })
    }

    override fun initData() {
        // An id of -1 shows a toast and closes the screen before any load or favourite check
        // starts.
        if ((getPresenter() as ShopDetailPresenter).getShopId() == -1) {
            showToast(ViewUtils.getString(R.string.data_error))
            close()
            return
        }
        (getPresenter() as ShopDetailPresenter).loadShopDetail(true)
        (getPresenter() as ShopDetailPresenter).checkFavoriteStatus()
    }

    override fun onShopLoaded(isSuccess: Boolean, data: Shop?) {
        // isSuccess is not checked; a null data still clears shop, but the header and tabs keep
        // their old content.
        shop = data
        shop?.let {
            findViewById<ShopDetailInfoLayout>(ViewIds.shopDetailInfoLayout).apply{
                // Inside this apply, shop is the layout's own property; onCollectionEvent later
                // reads and updates that copy.
                shop = it
                findViewById<ImageView>(ViewIds.shopDetailBackground).apply {
                    ViewUtils.loadImage(this, it.shop_logo)
                }
                findViewById<TextView>(ViewIds.shopDetailName).text = it.shop_name
                // A null credit leaves only the score suffix; for example, a credit of 4.8 gives
                // "4.8" followed by the score text.
                findViewById<TextView>(ViewIds.shopDetailScore).text = "${it.shop_description_credit ?: ""}${ViewUtils.getString(R.string.score)}"
                updateFollowNum()
            }

            for (fragment in fragments) {
                fragment.updateShop(it)
            }
        }
    }

    @Subscribe
    fun onCollectionEvent(event: CollectionShopEvent) {
        val layout = findViewById<ShopDetailInfoLayout>(ViewIds.shopDetailInfoLayout)
        // Only successful events for the shop shown in the header change the UI, with shop_id
        // compared as an Int.
        if (layout.shop?.shop_id?.toInt() == event.shopId && event.success) {
            var follows = layout.shop?.shop_collect
            // A missing count starts from 0, so collecting gives 1 and uncollecting gives -1.
            if (follows == null) follows = 0
            if (event.isCollection) {
                layout.setFollowed(true)
                layout.shop?.shop_collect = follows + 1
            } else {
                layout.setFollowed(false)
                layout.shop?.shop_collect = follows - 1
            }
            layout.updateFollowNum()
        }
    }

    override fun onCollectionStatusChanged(isSuccess: Boolean, isCollected: Boolean) {
        val view = findViewById<ShopDetailInfoLayout>(ViewIds.shopDetailInfoLayout)
        // Sets only the followed state; unlike onCollectionEvent, it leaves the follower count
        // untouched.
        view.setFollowed(isCollected)
    }

    companion object {
        fun start(context: Context, shopId: String?) {
            val intent = Intent(context, ShopDetailActivity::class.java)
            // A null shopId leaves the extra out, so afterInitView passes -1 to the tabs; a
            // non-numeric string makes toInt() throw NumberFormatException.
            shopId?.let {
                intent.putExtra("id", it.toInt())
            }
            context.startActivity(intent)
        }
    }
}
