/*
 * Runs station message requests for a view that must be a fragment. Each method takes an
 * Observable from StationMessageModelImpl, binds it to the fragment's lifecycle until
 * DESTROY_VIEW, subscribes on the IO scheduler and delivers the result on the main thread. Loading
 * reports the page and parsed list through onMessagesLoaded. Marking read and deleting report the
 * row position through onOperationResult, with success false on failure. If the view is not a
 * BaseRxLifecycleFragment, each method throws before subscribing.
 */
package app.station.message

import app.base2.BaseFragment as BaseRxLifecycleFragment
import app.http.HttpObserver
import app.http.JsonHttpObserver
import com.dorlalio.dolamall.bean.common.PageListResponse
import com.dorlalio.dolamall.bean.station.StationMessageBean
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

class StationMessageListPresenter(view: StationMessageView) :
    StationMessageBasePresenter(view, StationMessageModelImpl()) {

    override fun loadMessages(page: Int) {
        // read is 0 when the view's page is 0 and null otherwise. Retrofit omits null query
        // parameters, so other pages are fetched without a read filter.
        val read = if (view.getPage() == 0) 0 else null
        val observable = model.fetchMessages(read, page)
        // requests are bound to the fragment's view lifecycle
        val baseView = view
        // The Observable already exists at this point, but a Retrofit call is not sent until
        // subscription, so a wrong view type throws before any request goes out.
        if (baseView !is BaseRxLifecycleFragment<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleFragment")
        }
        val transformer: LifecycleTransformer<ResponseBody> =
            RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, FragmentEvent.DESTROY_VIEW)
        observable
            .compose(transformer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<PageListResponse<StationMessageBean>>() {
                // t may be null, in which case a null list is reported with success still true.
                override fun onSuccess(t: PageListResponse<StationMessageBean>?) {
                    view.onMessagesLoaded(true, page, t?.data)
                }

                // Failure reports the requested page with a null list.
                override fun onFailure(code: Int, message: String?) {
                    view.onMessagesLoaded(false, page, null)
                }
            })
    }

    override fun markRead(id: Int, position: Int) {
        val observable = model.markRead(id, position)
        val baseView = view
        if (baseView !is BaseRxLifecycleFragment<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleFragment")
        }
        val transformer: LifecycleTransformer<Unit> =
            RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, FragmentEvent.DESTROY_VIEW)
        observable
            .compose(transformer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<Unit>() {
                // Success and failure both report the caller's position, so the view can update
                // that row.
                override fun onSuccess(t: Unit?) {
                    view.onOperationResult(true, position)
                }

                override fun onFailure(code: Int, message: String?) {
                    view.onOperationResult(false, position)
                }
            })
    }

    /**
     * Follows the same lifecycle and threading path as markRead, and reports through the same
     * onOperationResult callback.
     */
    override fun deleteMessage(id: Int, position: Int) {
        val observable = model.deleteMessage(id)
        val baseView = view
        if (baseView !is BaseRxLifecycleFragment<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleFragment")
        }
        val transformer: LifecycleTransformer<Unit> =
            RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, FragmentEvent.DESTROY_VIEW)
        observable
            .compose(transformer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<Unit>() {
                override fun onSuccess(t: Unit?) {
                    view.onOperationResult(true, position)
                }

                override fun onFailure(code: Int, message: String?) {
                    view.onOperationResult(false, position)
                }
            })
    }
}
