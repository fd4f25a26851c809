/*
 * Drives the shop detail screen: reads the shop id from the host activity's intent, asks the model
 * for follow status and shop detail, and pushes parsed results back to the view. Both requests
 * subscribe on the io scheduler, deliver on the main thread and are parsed by JsonHttpObserver
 * with loading and status display on. The view must be a BaseRxLifecycleActivity, since its
 * lifecycle subject ends each request.
 */
package app.shop.detail

import app.http.JsonHttpObserver
import app.util.SessionHelper
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.bean.DorlaLioResult
import com.dorlalio.dolamall.bean.shop.Shop
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

class ShopDetailPresenterImpl(view: ShopDetailView)
    : ShopDetailPresenter(view, ShopDetailModelImpl()) {

    /**
     * A missing "id" extra yields -1, which is passed on to the requests as is.
     */
    override fun getShopId(): Int {
        return view.hostActivity.intent.getIntExtra("id", -1)
    }

    override fun checkFavoriteStatus() {
        // Follow status is only checked for a logged-in user; otherwise the view gets no callback.
        if (!SessionHelper.isLoggedIn()) return
        val observable = model.checkFavoriteShop(getShopId())
        // The request is bound to the activity and dropped when it is destroyed
        val baseView = view
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        val transformer = RxLifecycle.bindUntilEvent<ResponseBody, ActivityEvent>(baseView.lifecycleSubject, ActivityEvent.DESTROY)
        observable.compose(transformer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: JsonHttpObserver<DorlaLioResult>(true, true, view) {
                override fun onSuccess(result: DorlaLioResult?) {
                    // The server's message text is read as the follow flag: only "true", ignoring
                    // case, gives true, and null or any other text gives false.
                    this@ShopDetailPresenterImpl.view.onCollectionStatusChanged(true, result?.message.toBoolean())
                }
            })
    }

    override fun loadShopDetail(refresh: Boolean) {
        val observable = model.getShopDetail(getShopId())
        // The request is bound to the activity and dropped when it is destroyed
        val baseView = view
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        val transformer = RxLifecycle.bindUntilEvent<ResponseBody, ActivityEvent>(baseView.lifecycleSubject, ActivityEvent.DESTROY)
        observable.compose(transformer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: JsonHttpObserver<Shop>(true, true, view) {
                override fun onSuccess(result: Shop?) {
                    this@ShopDetailPresenterImpl.view.onShopLoaded(true, result!!)
                }
            })
    }

}
