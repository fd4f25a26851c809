/*
 * Loads the home page by running the banner, navigation and section requests of HomeModelImpl
 * together. Each request pushes its own result to the view through its consumer as it arrives, so
 * the merged stream's values are not used. The merged stream is bound to the host activity's
 * lifecycle up to DESTROY and ends in ErrorConsumer or HideLoadingAction.
 */
package app.home

import app.base2.BaseView as LoadingView
import app.error.ErrorConsumer
import app.error.HideLoadingAction
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.baselibrary.mvp.BaseView
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers

class HomePresenterImpl(v: HomeView) : HomePresenter(v, HomeModelImpl()) {
    /**
     * 请求服务器数据
     */
    override fun loadData(refresh: Boolean) {
        // The loading indicator shows only for a refresh load and only if the view is also a
        // LoadingView.
        if (refresh) (view as? LoadingView<*>)?.showLoading(null)
        val activity = view.hostActivity
        val requestBanner = model.requestBanners()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(BannerConsumer((this)))
        val requestNavigation = model.requestNavigation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(NavigationConsumer(this))
        val requestListData = model.requestListData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ListDataConsumer((this)))
        // All three requests run together; errors are delayed until every one has finished
        val requests = Observable.fromArray<ObservableSource<out List<*>>>(
                requestBanner,
                requestNavigation,
                requestListData
        )
                .flatMap<List<*>>(Functions.identity(), true, 3)
        // The host activity must be a BaseRxLifecycleActivity, whose lifecycleSubject drives the
        // binding; any other host throws before anything is subscribed.
        val baseView = activity as BaseView
        val event = ActivityEvent.DESTROY
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        val lifecycleTransformer: LifecycleTransformer<List<*>> =
                RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, event)
        // Since errors are delayed, one failing request does not stop the others from updating the
        // view; then ErrorConsumer runs if any failed, otherwise HideLoadingAction.
        requests
                .compose(lifecycleTransformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoOpConsumer, ErrorConsumer(view), HideLoadingAction(view))
    }

    /**
     * Values are ignored because each request's doOnNext has already delivered its list.
     */
    internal object NoOpConsumer : Consumer<List<*>> {
        override fun accept(ts: List<*>) {}
    }
}
