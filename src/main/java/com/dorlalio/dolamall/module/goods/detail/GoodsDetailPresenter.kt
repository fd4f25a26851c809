/*
 * Drives the goods detail screen: it reads the goods id from the hosting activity's intent and
 * loads the goods record. Once that record carries a goods id, it fans out to eight further
 * requests, and each result goes to an acceptor or straight to the view. showLoading builds this
 * chain and ties it to the activity's destroy event. loadData separately fetches the cart count,
 * but only after the login check passes. Seller-based requests read the goods field, and
 * loadGoodsComments' loadMore flag decides whether a comment page is pushed to the view.
 */
package com.dorlalio.dolamall.module.goods.detail

import app.http.JsonHttpObserver
import app.http.ServiceFactory
import comment.api.CommentApi
import comment.list.model.CommentListModelStub
import app.error.ErrorConsumer
import app.error.HideLoadingAction
import app.error.NoopConsumer
import coupon.CouponModel
import coupon.CouponModelImpl
import app.goods.detail.CommentCountAcceptor
import app.goods.detail.GoodsAcceptor
import app.goods.detail.GoodsDetailBasePresenter
import app.goods.detail.GoodsDetailModelImpl
import app.goods.detail.GoodsDetailView
import app.goods.detail.GoodsListAcceptor
import app.goods.detail.ImagesAcceptor
import app.goods.detail.PromotionsAcceptor
import app.goods.detail.ShopAcceptor
import app.goods.detail.ShopMapper
import app.goods.detail.SkuListAcceptor
import app.goods.detail.SkusAcceptor
import app.order.submit2.SubmitOrderModelImpl
import app.shop.api.ShopApi
import app.shop.detail.ShopDetailModelImpl
import app.util.SessionHelper
import app.base2.BaseView
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.bean.comment.CommentBean
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.bean.order.SubmitBean
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

class GoodsDetailPresenter(
    view: GoodsDetailView
) : GoodsDetailBasePresenter(view, GoodsDetailModelImpl()) {
    /**
     * This is public and nullable, and getSellerId reads it. The shop, coupon and customer-service
     * requests in the fan-out need it set by then; otherwise the !! calls throw and the stream
     * errors.
     */
    var goods: Goods? = null

    /**
     * Built on first access, which here only happens when showLoading's fan-out reaches the coupon
     * request.
     */
    private val couponModel: CouponModel by lazy { CouponModelImpl() }

    private val goodsCommentModel: CommentListModelStub by lazy { CommentListModelStub() }

    private val submitOrderModel: SubmitOrderModelImpl by lazy { SubmitOrderModelImpl() }

    private val shopDetailModel: ShopDetailModelImpl by lazy { ShopDetailModelImpl() }


    /****************************************** view operational data ******************************************/

    override fun getGoodsId(): String? = view.hostActivity.intent.getStringExtra("id")

    /*******************************************************************************************************************
     ************************************************* Override BasePresenter method *************************************************
     *******************************************************************************************************************/
    override fun loadData() {
        // When loginIfNeeded returns true, the method ends here, so the cart count is neither
        // requested nor updated.
        if (SessionHelper.loginIfNeeded()) {
            return
        }
        // The literals "all" and "CART" pass straight to getTradeDetail. Only the cart number of
        // the result is used.
        submitOrderModel
            .getTradeDetail("all", "CART")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<SubmitBean>(true, false, view) {
                // A null body still reaches the view: the elvis fallback turns it into a count of
                // 0.
                override fun onSuccess(data: SubmitBean?) {
                    with(data as SubmitBean?) {
                        // view type 99 carries the cart count
                        view.showData(
                            true,
                            99,
                            this?.getCartNum() ?: 0
                        )
                    }
                }
            })
    }

    /*******************************************************************************************************************
     ************************************************* RxJava  *************************************************
     *******************************************************************************************************************/
    /**
     * Rx request goods details, parallel operation help and request.
     */
    override fun showLoading(pullToRefresh: Boolean) {
        // Only a pull-to-refresh shows the loading indicator, and only when the view is a
        // BaseView; otherwise the safe cast yields null and the call is skipped.
        if (pullToRefresh) {
            (view as? BaseView<*>)?.showLoading(null)
        }
        val activity = view.hostActivity
        // doOnNext runs before flatMap receives the item, so GoodsAcceptor has already handled the
        // goods record when the fan-out lambda runs.
        val o1 = model
            .getGoods(getGoodsId()!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(GoodsAcceptor(this))
        // With delayErrors false, an error from the goods request, or an exception thrown in this
        // lambda, ends the chain at once.
        val o2 = o1
            .flatMap(Function<Any, ObservableSource<Any>> {
                // This local shadows the goods field, but getSellerId still reads the field, not
                // this value.
                val goods = it as Goods?
                if (hasGoodsId(goods)) {
                    // All eight sources are subscribed together, and any error is held back until
                    // every one has finished, so one failing request does not cancel the rest. The
                    // arguments are built first, so a non-numeric id makes toInt throw before any
                    // source starts.
                    Observable.mergeArrayDelayError<Any>(
                        // goods skus
                        model
                            .getSkuList(getGoodsId()!!)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(GoodsListAcceptor(this)),
                        // shop detail
                        ServiceFactory.create(ShopApi::class.java)
                            .getShopDetail(getSellerId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(ShopMapper)
                            .doOnNext(ShopAcceptor(this)),
                        model.getPromotions(getGoodsId()!!)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(SkusAcceptor(this)),
                        // shop coupons
                        couponModel
                            .fetchCouponBeans(getSellerId()!!)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(ImagesAcceptor(this)),
                        loadGoodsComments(1, false, null, null),
                        // recommended goods
                        model.getGoodsList(getGoodsId()!!)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(SkuListAcceptor(this)),
                        ServiceFactory.create(CommentApi::class.java)
                            .getCommentCount(getGoodsId()!!.toInt())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(CommentCountAcceptor(this)),
                        ServiceFactory.create(ShopApi::class.java)
                            .getShopCustomerService(getSellerId()!!)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(PromotionsAcceptor(this))
                    )
                } else {
                    // Without a goods id none of the follow-up requests run. A single dummy item
                    // lets the chain complete normally instead.
                    Observable.just<Any>(1)
                }
            }, false)

        // the request lives until the activity is destroyed
        val baseView = activity as BaseView<*>
        val event = ActivityEvent.DESTROY
        // The check runs after the chain is built but before subscribe, so nothing is subscribed
        // and the IllegalArgumentException propagates to the caller of showLoading.
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        // bindUntilEvent completes the stream when the lifecycle subject emits DESTROY, so the
        // completion action also runs in that case.
        val transformer = RxLifecycle.bindUntilEvent<Any, ActivityEvent>(baseView.lifecycleSubject, event)
        // Items are ignored because every source already delivered its result through doOnNext;
        // only the error and completion callbacks matter here.
        o2
            .compose(transformer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NoopConsumer(), ErrorConsumer(view), HideLoadingAction(view))
    }

    /**
     * This is true only for a non-null goods whose goods_id is non-null and non-empty. For
     * example, a goods_id of "" gives false.
     */
    fun hasGoodsId(goods: Goods?) = goods?.goods_id.isNullOrEmpty().not()

    /**
     * Fetches one page of 20 comments for the current goods id, passing tag, the literal "INITIAL"
     * and star to the API. GoodsDetailResponseMapper flattens the response into a list.
     */
    fun loadGoodsComments(
        page: Int, loadMore: Boolean, tag: String?, star: Boolean?
    ): Observable<List<CommentBean>> {
        return ServiceFactory.create(CommentApi::class.java)
            .getGoodsComments(getGoodsId()!!, page, 20, tag, "INITIAL", star)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(GoodsDetailResponseMapper)
            .doOnNext {
                // For example, the fan-out requests page 1 with loadMore false, so that list is
                // shown as view type 6. With loadMore true, the list reaches only the caller's
                // subscriber.
                if (!loadMore) {
                    view.showData(true, 6, it)
                }
            }
    }

    /**
     * Null when goods is null or has no seller id.
     */
    private fun getSellerId() = goods?.seller_id
}
