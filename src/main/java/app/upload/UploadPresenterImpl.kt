/*
 * Runs uploads for an UploadView and reports each outcome through onUploaded. uploadAll starts one
 * model upload per Uri and zips them, so the view hears once, after every upload emits or the
 * first one fails. uploadOne binds a single upload to the hosting activity's lifecycle and needs
 * the view to be a BaseRxLifecycleActivity.
 */
package app.upload

import android.net.Uri

import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.common.UploadResult

import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent

import app.base2.BaseView
import app.error.ErrorConsumer
import app.error.HideLoadingAction
import app.error.NoopConsumer
import app.util.ViewUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class UploadPresenterImpl(view: UploadView) : UploadPresenter(view, UploadModelImpl()) {

    override fun uploadAll(uris: List<Uri>?, requestCode: Int, payload: Any?) {
        // Null or empty input returns before loading is shown, so the view gets no callback.
        if (uris.isNullOrEmpty()) return
        val observables = mutableListOf<Observable<UploadResult>>()
        for (uri in uris) {
            // Each call reads its file right here on the caller's thread; subscribeOn only moves
            // the network request.
            val observable = model.upload(uri, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            observables.add(observable)
        }
        (view as? BaseView<*>)?.showLoading(null)
        // zip waits for one item from every upload; a single failure errors the whole batch, and
        // no partial urls are delivered.
        Observable.zip(observables, UploadListMapper.instance)
            .subscribe(object : NoopConsumer<Any>() {
                // Results without a url are skipped, so two Uris where one has no url give a
                // one-item list with uploaded still true.
                override fun accept(t: Any) {
                    val urls = mutableListOf<String>()
                    (t as List<UploadResult?>?)?.forEach { result ->
                        result?.url?.let { urls.add(it) }
                    }
                    view.onUploaded(true, requestCode, urls, payload)
                }
            }, object : ErrorConsumer<Throwable>(view, false) {
                // Failure reports false with an empty list but still passes the payload back.
                override fun accept(t: Throwable) {
                    super.accept(t)
                    ViewUtils.showToast(this, R.string.upload_failed)
                    this@UploadPresenterImpl.view.onUploaded(false, requestCode, arrayListOf(), payload)
                }
            }, HideLoadingAction(view))
    }

    override fun uploadOne(uri: Uri?, partMap: Map<String, String>?, requestCode: Int) {
        if (uri == null) return
        val observable = model.upload(uri, partMap)
        // The upload is bound to the hosting activity and disposed when it is destroyed
        val baseView = view
        // This check runs after model.upload has already read the file, and throws instead of
        // reporting through onUploaded.
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        (view as? BaseView<*>)?.showLoading(null)
        // On DESTROY the stream completes without an item, so onUploaded is not called for an
        // upload cut short.
        val transformer = RxLifecycle.bindUntilEvent<UploadResult, ActivityEvent>(baseView.lifecycleSubject, ActivityEvent.DESTROY)
        observable.compose(transformer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NoopConsumer<UploadResult>() {
                override fun accept(t: UploadResult) {
                    val urls = ArrayList<String>()
                    t?.url?.let { urls.add(it) }
                    // Success passes a null payload, unlike uploadAll.
                    view.onUploaded(true, requestCode, urls, null)
                }
            }, object : ErrorConsumer<Throwable>(view, false) {
                override fun accept(t: Throwable) {
                    super.accept(t)
                    ViewUtils.showToast(this, R.string.upload_failed)
                    this@UploadPresenterImpl.view.onUploaded(false, requestCode, arrayListOf(), null)
                }
            }, HideLoadingAction(view))
    }
}
