/*
 * Loads coupon lists and claims seller coupons for the coupon screens, running each request on the
 * IO scheduler and delivering results on the main thread. loadCouponList and loadSellerCoupons
 * require an activity view and stop at its DESTROY event. loadCoupons requires a fragment view and
 * stops when that view is destroyed. List results go to showCoupons together with the page number,
 * with null data on failure.
 */
package coupon

import app.base2.BaseFragment
import app.http.JsonHttpObserver
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.bean.common.PageListResponse
import com.dorlalio.dolamall.bean.coupon.CouponBean
import com.dorlalio.dolamall.bean.order.event.OrderEvent
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus

class CouponPresenterImpl(v: CouponView) : CouponPresenter(v, CouponModelImpl()) {

    override fun loadCouponList(page: Int) {
        val observable = model.fetchUsableCoupons(page)
        // 绑定到Activity的生命周期，销毁时取消请求
        val baseView = view
        // A view that is not a BaseRxLifecycleActivity makes this throw IllegalArgumentException
        // before the request is subscribed.
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        observable
                .compose(RxLifecycle.bindUntilEvent<ResponseBody, ActivityEvent>(baseView.lifecycleSubject, ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : JsonHttpObserver<PageListResponse<CouponBean>?>(){
                    override fun onFailure(code: Int, msg: String?) {
                        view.showCoupons(false, page, null)
                    }

                    override fun onSuccess(t: PageListResponse<CouponBean>?) {
                        view.showCoupons(true, page, t?.data)
                    }
                })
    }


    override fun loadCoupons(page: Int) {
        // Maps the view's coupon type to the query status: 0 gives 1, 1 gives 2, and any other
        // value, including negatives, gives 3.
        val couponType = when(view.getCouponType()) {
            0 -> 1
            1 -> 2
            else->3
        }
        val observable = model.fetchCouponsByStatus(couponType, page)
        // 绑定到Fragment的生命周期，视图销毁时取消请求
        val baseView = view
        // Only a BaseFragment view is accepted here; anything else throws
        // IllegalArgumentException.
        if (baseView !is BaseFragment<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleFragment")
        }
        observable
                .compose(RxLifecycle.bindUntilEvent<ResponseBody, FragmentEvent>(baseView.lifecycleSubject, FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : JsonHttpObserver<PageListResponse<CouponBean>?>(){
                    override fun onFailure(code: Int, msg: String?) {
                        view.showCoupons(false, page, null)
                    }

                    override fun onSuccess(t: PageListResponse<CouponBean>?) {
                        view.showCoupons(true, page, t?.data)
                    }
                })
    }

    /**
     * 领取优惠券
     * @param sellerId 商店id
     */
    override fun loadSellerCoupons(sellerId: String, page: Int, way: String) {
        val observable = model.fetchSellerCoupons(sellerId, page, way)
        // 绑定到Activity的生命周期，销毁时取消请求
        val baseView = view
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        observable
                .compose(RxLifecycle.bindUntilEvent<ResponseBody, ActivityEvent>(baseView.lifecycleSubject, ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : JsonHttpObserver<Unit?>(true, true, view){
                    // Posts an OrderEvent on the default EventBus before finishing the host
                    // activity, so subscribers learn of the claim as the screen closes. Failures
                    // go to JsonHttpObserver's own handling, since onFailure is not overridden
                    // here.
                    override fun onSuccess(t: Unit?) {
                        EventBus.getDefault().post(OrderEvent())
                        view.hostActivity.finish()
                    }
                })
    }

}
