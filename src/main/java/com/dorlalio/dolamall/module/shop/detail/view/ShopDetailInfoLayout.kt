/*
 * A shop header view that shows the follower count and a follow/unfollow button for the shop set
 * in `shop`. `setFollowed` stores the follow state and restyles the button. A click uses that
 * state to send either a remove-favourite or an add-favourite request through the host activity's
 * presenter. The request is bound to the activity lifecycle and its result is handled by
 * `FollowShopCallback` or `UnfollowShopCallback`. Every constructor inflates the same layout and
 * attaches the click listener, so the button works whichever way the view is created.
 */
package com.dorlalio.dolamall.module.shop.detail.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.shop.Shop
import app.shop.detail.FollowShopCallback
import app.shop.detail.ShopDetailModel
import app.shop.detail.ShopDetailPresenterImpl
import app.shop.detail.UnfollowShopCallback
import app.util.SessionHelper
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import app.util.ViewUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import common.util.AppUtils

class ShopDetailInfoLayout : ConstraintLayout {

    /**
     * Must be set before `updateFollowNum` is called, because that method dereferences it with
     * `!!`; while it is null, clicks on the follow button do nothing.
     */
    var shop: Shop? = null
    /**
     * Changed only through `setFollowed`; a click reads it to choose between unfollowing and
     * following.
     */
    private var followed = false

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        View.inflate(getContext(), R.layout.layout_shop_detail_info, this)
        findViewById<TextView>(R.id.shopDetailFollow)
            .setOnClickListener(FollowClickListener())
    }

    /**
     * Keeps the stored flag and the button in step. A followed shop shows the "followed" text, the
     * selected state and no icon (0 means no drawable). An unfollowed shop shows the "follow" text
     * and the follow icon at the start.
     */
    fun setFollowed(followed: Boolean) {
        this.followed = followed
        findViewById<TextView>(R.id.shopDetailFollow).apply {
            text = ViewUtils.getString(if (followed) {
                R.string.followed
            } else {
                R.string.follow
            })

            isSelected = followed
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (followed) {
                    0
                } else {
                    R.mipmap.shop_detail_icon_follow
                },
                0,
                0,
                0
            )
        }
    }

    /**
     * Fills the string resource's argument with `shop_collect` converted to text; this throws if
     * `shop` is null.
     */
    fun updateFollowNum() {
        findViewById<TextView>(R.id.shopDetailFollowNum)
            .text = ViewUtils.getString(R.string._follow, shop!!.shop_collect.toString())
    }

    private inner class FollowClickListener : View.OnClickListener {
        /**
         * Nothing happens unless the context resolves to a `DorlaLioActivity` whose presenter is a
         * `ShopDetailPresenterImpl`; otherwise the safe-call `apply` blocks are skipped.
         */
        override fun onClick(view: View?) {
            shop?.let {
                val activity: Activity? = AppUtils.getActivityByContext(getContext())
                val presenter =
                    if (activity is DorlaLioActivity<*>) activity.getPresenter() else null
                val shopDetailPresenter = presenter as? ShopDetailPresenterImpl
                // Followed leads to `removeFavoriteShop` with `UnfollowShopCallback`; not followed
                // leads to `addFavoriteShop` with `FollowShopCallback`. Both branches use the same
                // lifecycle and threading setup.
                if (followed) {
                    shopDetailPresenter?.apply {
                        // The id passed to the callback comes from this layout's `shop` and throws
                        // if `shop_id` is null, while the request itself uses the presenter's
                        // `getShopId()`.
                        val shopId = this@ShopDetailInfoLayout.shop!!.shop_id!!
                        // The request is sent only when `loginIfNeeded()` returns false.
                        if (!SessionHelper.loginIfNeeded()) {
                            val request = (model as ShopDetailModel)
                                .removeFavoriteShop(getShopId())
                            val baseView = this.view
                            // The presenter's view must be a `BaseRxLifecycleActivity` so the
                            // request can be disposed on `ActivityEvent.DESTROY`; any other view
                            // type throws.
                            if (baseView !is BaseRxLifecycleActivity<*>) {
                                throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
                            }
                            request
                                .compose(RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, ActivityEvent.DESTROY))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    UnfollowShopCallback(this, shopId, true, true, this.view)
                                )
                        }
                    }
                } else {
                    shopDetailPresenter?.apply {
                        val shopId = this@ShopDetailInfoLayout.shop!!.shop_id!!
                        if (!SessionHelper.loginIfNeeded()) {
                            val request = (model as ShopDetailModel)
                                .addFavoriteShop(getShopId())
                            val baseView = this.view
                            if (baseView !is BaseRxLifecycleActivity<*>) {
                                throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
                            }
                            request
                                .compose(RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, ActivityEvent.DESTROY))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(FollowShopCallback(this, shopId, true, true, this.view))
                        }
                    }
                }
            }
        }
    }

    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.layout_shop_detail_info, this)
        findViewById<TextView>(R.id.shopDetailFollow)
            .setOnClickListener(FollowClickListener())
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(getContext(), R.layout.layout_shop_detail_info, this)
        findViewById<TextView>(R.id.shopDetailFollow)
            .setOnClickListener(FollowClickListener())
    }
}
