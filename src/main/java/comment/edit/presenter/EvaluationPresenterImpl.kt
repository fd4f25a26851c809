/*
 * Drives the evaluation screen. handleIntent takes the order passed to the activity and shows it,
 * and submit later adds that order's number to the request the view builds and posts it.
 * handleIntent must have received an order extra before submit runs, because order is only
 * assigned there.
 */
package comment.edit.presenter

import android.content.Intent
import app.http.JsonHttpObserver
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.bean.order.OrderBean
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

class EvaluationPresenterImpl(v: EvaluationView) : EvaluationPresenter(v, EvaluationModelImpl()) {

    lateinit var order: OrderBean

    override fun handleIntent(intent: Intent) {
        val data = intent.getParcelableExtra<OrderBean>("mData")
        if (data != null) {
            order = data
            view.showOrder(data)
        }
    }

    override fun submit() {
        val request = view.buildRequest()
        request.order_sn = order.sn
        val observable = model.submitEvaluation(request)
        // 绑定到Activity的生命周期，销毁时取消请求
        val baseView = view
        // A view that is not a BaseRxLifecycleActivity makes submit throw IllegalArgumentException
        // before subscribing, so no request is sent.
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        observable
            .compose(RxLifecycle.bindUntilEvent<ResponseBody, ActivityEvent>(baseView.lifecycleSubject, ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<ResponseBody>(true, true, view){
                // Runs on the main thread because of observeOn above, so the view can update its
                // UI directly.
                override fun onSuccess(t: ResponseBody?) {
                    view.showSubmitted()
                }

            })
    }

}
