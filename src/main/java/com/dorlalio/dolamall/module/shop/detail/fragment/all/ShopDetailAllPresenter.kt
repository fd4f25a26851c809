/*
 * Loads one page of a shop's goods for the "all" tab and passes the result to the view. The shop
 * id comes from the host activity's intent, and the request is tied to the fragment's lifecycle so
 * it is dropped when the fragment's view is destroyed. On success the returned page number is
 * stored in `pageNo`, and listeners are initialised whether the request succeeds or fails.
 */
package com.dorlalio.dolamall.module.shop.detail.fragment.all

import app.base2.BaseFragment
import app.base2.BaseView
import app.shop.detail.tab.all.ShopDetailAllBasePresenter
import app.shop.detail.tab.all.ShopDetailAllView
import com.dorlalio.dolamall.bean.shop.ShopGoods
import app.http.HttpObserver
import app.shop.detail.ShopDetailModel
import app.shop.detail.ShopDetailModelImpl
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ShopDetailAllPresenter(view: ShopDetailAllView) :
    ShopDetailAllBasePresenter(view, ShopDetailModelImpl()) {

    /**
     * Read from the host activity's intent on first use; it is -1 when the intent has no "id"
     * extra.
     */
    private val shopId by lazy { this.view.hostActivity.intent.getIntExtra("id", -1) }

    /**
     * Starts at 1 and is then overwritten with `page_no` from each successful non-null response.
     */
    var pageNo: Int? = 1

    override fun loadGoods(refresh: Boolean, page: Int) {
        val goodsRequest = (model as ShopDetailModel)
            .getShopGoodsList(shopId, page)
        val baseView = view
        // The view must be a `BaseFragment` because its `lifecycleSubject` is needed for the
        // lifecycle binding below; any other view type throws here before a request is subscribed.
        if (baseView !is BaseFragment<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleFragment")
        }
        goodsRequest
            .compose(RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, FragmentEvent.DESTROY_VIEW))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<ShopGoods?>(true, refresh, view) {
                override fun onSuccess(data: ShopGoods?) {
                    // `updateGoods` gets `page == 1` as its second argument, so a call with page 1
                    // is told it is the first page.
                    data?.let {
                        (this@ShopDetailAllPresenter.view as ShopDetailAllView)
                            .updateGoods(true, page == 1, it.data)
                        pageNo = it.page_no
                    }
                    (this@ShopDetailAllPresenter.view as? BaseView<*>)?.initListener()
                }

                // Failures only reinitialise listeners; error reporting is left to `HttpObserver`.
                override fun onFailure(code: Int, error: String?) {
                    (this@ShopDetailAllPresenter.view as? BaseView<*>)?.initListener()
                }
            })
    }
}
