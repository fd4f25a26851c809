/*
 * Loads collected shops and goods page by page and cancels shop collections, passing results back
 * to the CollectView. Each method takes an observable from CollectModelImpl and binds it to the
 * view's fragment lifecycle so it stops at DESTROY_VIEW. It runs the request on the io scheduler
 * and delivers on the main thread, where a JsonHttpObserver parses the body. A successful load
 * wraps the page's data in a CollectBean with only the shop or goods list set. The view must be a
 * BaseFragment, because its lifecycleSubject drives the binding.
 */
package collect.mvp

import app.base2.BaseFragment
import app.http.JsonHttpObserver
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.collect.CollectBean
import com.dorlalio.dolamall.bean.common.PageListResponse
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.bean.shop.Shop
import app.util.ViewUtils
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

class CollectPresenterImpl(v: CollectView) : CollectPresenter(v, CollectModelImpl()) {

    /**
     * Requests 20 shops per page, so page 2 covers items 21 to 40; a null parsed response produces
     * no onCollectResult call from here.
     */
    override fun loadShopPage(page: Int) {
        val observable = model.fetchCollectedShops(page, 20)
        val baseView = view
        // Throws IllegalArgumentException before subscribing when the view is not a BaseFragment,
        // since lifecycleSubject is needed for the binding.
        if (baseView !is BaseFragment<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleFragment")
        }
        // Bound to the fragment lifecycle until its view is destroyed
        observable
                .compose(RxLifecycle.bindUntilEvent<ResponseBody, FragmentEvent>(baseView.lifecycleSubject, FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : JsonHttpObserver<PageListResponse<Shop>>() {
                    override fun onSuccess(response: PageListResponse<Shop>?) {
                        response?.let {
                            val result = CollectBean()
                            result.shopList = it.data
                            // isLoadMore is true for every page, page 1 included, so the view can
                            // tell the first page from later ones only by page.
                            view.onCollectResult(true, page, result)
                        }
                    }
                })
    }

    override fun loadGoodsPage(page: Int) {
        // Same flow as loadShopPage but for goods: the result carries goodsList and leaves
        // shopList unset.
        val observable = model.fetchCollectedGoods(page, 20)
        val baseView = view
        if (baseView !is BaseFragment<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleFragment")
        }
        // Bound to the fragment lifecycle until its view is destroyed
        observable
                .compose(RxLifecycle.bindUntilEvent<ResponseBody, FragmentEvent>(baseView.lifecycleSubject, FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : JsonHttpObserver<PageListResponse<Goods>>() {
                    override fun onSuccess(response: PageListResponse<Goods>?) {
                        response?.let {
                            val result = CollectBean()
                            result.goodsList = it.data
                            view.onCollectResult(true, page, result)
                        }
                    }
                })
    }

    override fun cancelShopCollection(shopId: Int) {
        val observable = model.cancelCollectedShop(shopId)
        val baseView = view
        if (baseView !is BaseFragment<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleFragment")
        }
        // Bound to the fragment lifecycle until its view is destroyed
        observable
                .compose(RxLifecycle.bindUntilEvent<ResponseBody, FragmentEvent>(baseView.lifecycleSubject, FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : JsonHttpObserver<Unit>(true, true, view) {
                    // On success it shows a toast and reloads shop page 1, so the list is
                    // refreshed from the server and not edited locally.
                    override fun onSuccess(data: Unit?) {
                        ViewUtils.showToast(this, ViewUtils.getString(R.string.collection_successfully))
                        // The reload reports back through onCollectResult with page 1, which lets
                        // the view rebuild its shop list from the first page.
                        loadShopPage(1)
                    }
                })

    }
}
