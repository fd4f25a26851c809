/*
 * Handles SKU lookup, buy-now and add-to-cart for a goods screen through the remote SKU model.
 * Each request runs on the IO scheduler and delivers its result on the main thread. selectSku
 * passes its result, or null on failure, to a callback. buyNow and addToCart first call
 * showLoading and send errors to ErrorConsumer. On completion they run the base completion action,
 * then either open the order page or announce the cart change, and finally invoke the caller's
 * callback.
 */
package com.dorlalio.dolamall.module.goods.base

import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.goods.GoodsSkus
import com.dorlalio.dolamall.bean.goods.event.CartChangeEvent
import com.dorlalio.dolamall.module.order.submit.SubmitOrderActivity
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import app.base2.BaseView
import app.error.ErrorConsumer
import app.error.HideLoadingAction
import app.error.NoopConsumer
import app.goods.sku.GoodsSkuPresenter
import app.goods.sku.GoodsSkuRemoteModel
import app.goods.sku.GoodsSkuView
import app.http.HttpObserver
import app.order.submit2.SubmitOrderModelImpl
import app.util.ViewUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Reuses the GoodsSkuPresenter plumbing, with a fresh GoodsSkuRemoteModel as its model and the
 * given view.
 */
class GoodsBasePresenter(v: GoodsSkuView) : GoodsSkuPresenter(v, GoodsSkuRemoteModel()) {

    /**
     * Lazy, so the order model is only created the first time buyNow runs.
     */
    private val submitOrderModel by lazy { SubmitOrderModelImpl() }

    override fun selectSku(goodsSkus: GoodsSkus, number: Int, method: (GoodsSkus?) -> Unit) {
        // A null sku_id throws NullPointerException here, before any request is created.
        val goodsId = goodsSkus.sku_id!!
        val skus = model.getSkus(
            goodsId,
            number,
            goodsSkus.activity_new_free_id?.toString()
        )
        val baseView = view
        // The lifecycle binding below needs lifecycleSubject, so any other kind of view fails fast
        // with IllegalArgumentException instead of a cast error.
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        // stops the request once the activity is destroyed
        val transformer: LifecycleTransformer<GoodsSkus> =
            RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, ActivityEvent.DESTROY)
        skus
            .compose(transformer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<GoodsSkus>(true, true, view) {
                // Failures reach the callback as null, so callers must handle a null GoodsSkus.
                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    method.invoke(null)
                }

                override fun onSuccess(response: GoodsSkus?) {
                    method.invoke(response)
                }

            })
    }

    override fun buyNow(
        goodsSkus: GoodsSkus,
        number: Int,
        activityId: String?,
        method: () -> Unit
    ) {
        (view as? BaseView<*>)?.showLoading(null)
        // Same precondition as selectSku: a null sku_id throws, but here showLoading has already
        // been called.
        val goodsId = goodsSkus.sku_id!!
        val buyNow = model.getShop(goodsId, number, activityId)
        // concat subscribes to orderDetail only after buyNow completes. If buyNow errors,
        // orderDetail never runs and ErrorConsumer receives the error.
        val orderDetail = submitOrderModel.getTradeDetail("all", "CART")
        // runs both requests one after the other before opening the order page
        Observable.concat(buyNow, orderDetail)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                NoopConsumer(),
                ErrorConsumer(view),
                object : HideLoadingAction(view) {
                    override fun run() {
                        // This runs only after both requests complete; an error in either one
                        // skips the navigation and the callback.
                        super.run()
                        // Opens the order page from the view's host activity with the fixed
                        // 'checked' and 'BUY_NOW' arguments, then runs the caller's callback.
                        SubmitOrderActivity.start(
                            this@GoodsBasePresenter.view.hostActivity,
                            "checked",
                            "BUY_NOW"
                        )
                        method.invoke()
                    }

                }
            )
    }

    override fun addToCart(
        goodsSkus: GoodsSkus,
        number: Int,
        activityId: String?,
        method: () -> Unit
    ) {
        (view as? BaseView<*>)?.showLoading(null)
        val goodsId = goodsSkus.sku_id!!
        // NoopConsumer drops the emitted items, so only completion triggers the toast and the
        // event, and errors go to ErrorConsumer.
        model.getOrderGoods(goodsId, number, activityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                NoopConsumer(),
                ErrorConsumer(view),
                object : HideLoadingAction(view) {
                    override fun run() {
                        super.run()
                        ViewUtils.showToast(this, R.string.join_cart_success)
                        // Posts CartChangeEvent.build(1) on the default EventBus so subscribers
                        // elsewhere learn the cart changed, before the callback runs.
                        EventBus.getDefault().post(CartChangeEvent.build(1))
                        method.invoke()
                    }

                }
            )
    }
}
