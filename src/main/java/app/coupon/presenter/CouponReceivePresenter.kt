/*
 * Runs the receive-coupon request off the main thread and reports the outcome on it. On success it
 * shows a toast and posts CouponEvent(id), and on failure it posts CouponEvent(id, false), so
 * subscribers can update the matching coupon by id.
 */
package app.coupon.presenter

import app.http.JsonHttpObserver
import app.util.ViewUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.coupon.CouponEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CouponReceivePresenter(v: CouponView): CouponPresenter(v, CouponModelImpl()) {

    override fun receiveCoupon(id: Int) {
        // subscribeOn(io) keeps the network call off the UI thread, and observeOn(mainThread) is
        // needed because the callbacks show a toast.
        model.receiveCoupon(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<String>(true, true, view) {
                override fun onSuccess(data: String?) {
                    ViewUtils.showToast(this,R.string.receive_success)
                    EventBus.getDefault().post(CouponEvent(id))
                }

                override fun onFailure(code: Int, msg: String?) {
                    EventBus.getDefault().post(CouponEvent(id,false))
                }
            })
    }

}
