/*
 * Loads points data for an IntegralView, using pointsType to choose between the paged history and
 * the current summary. Both paths bind the request to the fragment's lifecycle and run it on the
 * IO scheduler. Results arrive on the main thread, going to showPage for history and showList for
 * the summary.
 */
package app.integral.mvp

import app.base2.BaseFragment
import app.http.HttpObserver
import com.dorlalio.dolamall.bean.common.PageListResponse
import com.dorlalio.dolamall.bean.integral.IntegralBean
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class IntegralPresenterImpl(v: IntegralView) : IntegralPresenter(v, IntegralModelImpl()) {

    override fun loadPage(page: Int) {
        // Any value other than "0", null included, takes the history path.
        if (view.pointsType != "0") {//不为汇总
            val observable = model.getPointsPage(page)
            val baseView = view
            val event = FragmentEvent.DESTROY_VIEW
            // The view must be a BaseFragment, because its lifecycleSubject drives unsubscription.
            // Otherwise this throws before anything is subscribed.
            if (baseView !is BaseFragment<*>) {
                throw IllegalArgumentException("view is not BaseRxLifecycleFragment")
            }
            // 在视图销毁时解除订阅
            val transformer = RxLifecycle.bindUntilEvent<PageListResponse<IntegralBean>, FragmentEvent>(baseView.lifecycleSubject, event)
            observable.compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : HttpObserver<PageListResponse<IntegralBean>?>() {
                override fun onSuccess(response: PageListResponse<IntegralBean>?) {
                    view.showPage(true, page, response?.data)
                }

                override fun onFailure(code: Int, msg: String?) {
                    // A failure still reports the requested page, with null data.
                    view.showPage(false, page, null)
                }

            })
        } else {
            val observable = model.getCurrentPoints()
            val baseView = view
            val event = FragmentEvent.DESTROY_VIEW
            if (baseView !is BaseFragment<*>) {
                throw IllegalArgumentException("view is not BaseRxLifecycleFragment")
            }
            // 在视图销毁时解除订阅
            val transformer = RxLifecycle.bindUntilEvent<IntegralBean, FragmentEvent>(baseView.lifecycleSubject, event)
            observable.compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : HttpObserver<IntegralBean?>() {
                override fun onSuccess(bean: IntegralBean?) {
                    // If a successful response carries a null bean, neither showList call reaches
                    // the view.
                    if (bean != null) {
                        // The single bean is wrapped in a one-element list to fit showList.
                        val list: MutableList<IntegralBean> = ArrayList<IntegralBean>()
                        list.add(bean)
                        view.showList(true, list)
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    view.showList(false, null)
                }

            })
        }
    }

}
