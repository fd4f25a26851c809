/*
 * Runs bank-transfer voucher requests for a BankTransferView. Each method takes the model's
 * Observable, ties it to the hosting activity's lifecycle, runs the request on the io scheduler
 * and delivers the result on the main thread. Success goes to view.onResult with code 1 for
 * fetched voucher data, 2 after submission and 3 after an update. The model is always a new
 * BankTransferModelImpl.
 */
package e.a.a.a.u.transfer

import app.http.HttpObserver
import app.http.JsonHttpObserver
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.bean.order.BankTransferVoucherBean
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

class BankTransferPresenterImpl(view: BankTransferView) : BankTransferPresenter(view, BankTransferModelImpl()) {

    override  fun submitVoucher(voucherBean: BankTransferVoucherBean){
        val observable = model.submitVoucher(voucherBean)
        val baseView = view
        val event = ActivityEvent.DESTROY
        // The lifecycle binding needs the activity's lifecycleSubject, so any other view type is
        // rejected with IllegalArgumentException before anything is subscribed.
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        // unsubscribe once the activity is destroyed
        val transformer: LifecycleTransformer<ResponseBody> =
            RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, event)
        // subscribeOn keeps the request off the main thread, and observeOn moves the callbacks
        // back to it so onResult can update the UI.
        observable
            .compose(transformer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<ResponseBody>(true, true, view) {
                override fun onSuccess(t: ResponseBody?) {
                    // Sends true as the first payload and the raw body as the second.
                    this@BankTransferPresenterImpl.view.onResult(2,true,t)
                }
            })
    }

    override  fun getTransfer(sn:String){
        val observable = model.getTransfer(sn)
        val baseView = view
        val event = ActivityEvent.DESTROY
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        // unsubscribe once the activity is destroyed
        val transformer: LifecycleTransformer<ResponseBody> =
            RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, event)
        observable
            .compose(transformer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<BankTransferVoucherBean>(true, true, view) {
                override fun onSuccess(bean:BankTransferVoucherBean?) {
                    // The bean may be null, and the third argument is always null for this action.
                    this@BankTransferPresenterImpl.view.onResult(1,bean,null)
                }
            });
    }

    override  fun updateVoucher(voucherBean: BankTransferVoucherBean){
        val observable = model.updateVoucher(voucherBean)
        val baseView = view
        val event = ActivityEvent.DESTROY
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        // unsubscribe once the activity is destroyed
        val transformer: LifecycleTransformer<ResponseBody> =
            RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, event)
        observable
            .compose(transformer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<ResponseBody>(true, true, view) {
                override fun onSuccess(bean:ResponseBody?) {
                      this@BankTransferPresenterImpl.view.onResult(3,true,bean)
                }
            });


    }

}
