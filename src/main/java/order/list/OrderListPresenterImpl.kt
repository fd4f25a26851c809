/*
 * Runs the order requests from OrderListModel and hands their results back to OrderListView. Each
 * method first checks the type of the view, because it needs that host's lifecycleSubject. It then
 * binds the Observable to the host's lifecycle, subscribes on the IO scheduler and observes on the
 * Android main thread. Requests hosted by a fragment end at DESTROY_VIEW, and requests hosted by
 * an activity end at DESTROY, so callbacks are not delivered after that event.
 */
package order.list

import app.base2.BaseFragment
import app.http.HttpObserver
import app.http.JsonHttpObserver
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.bean.common.PageListResponse
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.bean.order.event.OrderEvent
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus

class OrderListPresenterImpl(view: OrderListView) : OrderListPresenter(view, OrderListModelImpl()) {

    override fun loadOrder(orderNo: String) {
        val observable = model.fetchOrder(orderNo)
        // 绑定到页面的生命周期
        val baseView = view
        // Throws IllegalArgumentException unless the view is a BaseRxLifecycleActivity.
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        observable
            .compose(RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<OrderBean>(true, true, view) {

                // An error reports a failure with a null order to the view. A null success body calls nothing.
                override fun onFailure(code: Int, message: String?) {
                    view.onOrderLoaded(false, null)
                }

                override fun onSuccess(t: OrderBean?) {
                    t?.let { view.onOrderLoaded(true, it) }
                }
            })
    }

    override fun loadOrders(pageNo: Int) {
        // The status comes from the view's getOrderType, so the fragment's "type" argument chooses
        // which orders load.
        val observable = model.loadOrders(view.getOrderType(), pageNo)
        val baseView = view
        // Requires a BaseFragment view for its lifecycleSubject; any other view throws
        // IllegalArgumentException.
        if (baseView !is BaseFragment<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleFragment")
        }
        observable
            .compose(RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, FragmentEvent.DESTROY_VIEW))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<PageListResponse<OrderBean>>(true, true, view) {

                override fun onFailure(code: Int, message: String?) {
                    // Reports failure with a null list, which the fragment turns into its error
                    // state.
                    view.showOrders(false, pageNo, null)
                }

                override fun onSuccess(t: PageListResponse<OrderBean>?) {
                    // A null body calls nothing on the view. Otherwise the page's data is cast to
                    // List<OrderBean> and passed with the same pageNo it was requested with.
                    t?.let {
                        view.showOrders(true, pageNo, it.data as List<OrderBean>)
                    }
                }
            })
    }

    override fun cancelOrder(position: Int, orderNo: String, reason: String) {
        val observable = model.cancelOrder(orderNo,reason)
        val baseView = view
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        observable
            .compose(RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<ResponseBody>(true, true, view) {

                override fun onSuccess(t: ResponseBody?) {
                    // After a successful cancel, posts a new OrderEvent for subscribed screens,
                    // then finishes the view's host activity.
                    EventBus.getDefault().post(OrderEvent())
                    view.hostActivity.finish()
                }
            })
    }

    override fun confirmReceipt(position: Int, orderNo: String) {
        val observable = model.confirmReceipt(orderNo)
        val baseView = view
        if (baseView !is BaseFragment<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleFragment")
        }
        observable
            .compose(RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, FragmentEvent.DESTROY_VIEW))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<ResponseBody>(true, true, view) {

                override fun onSuccess(t: ResponseBody?) {
                    // Passes the row position and "ROG", but OrderListFragment's finishRefresh
                    // ignores both and reloads the list.
                    view.finishRefresh(position,"ROG")
                }
            })
    }


}
