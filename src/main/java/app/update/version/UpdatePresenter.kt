/*
 * Checks the server for a new app version and shows the update dialog. When the view is a fragment
 * or activity, checkUpdate ties the request to its lifecycle. It runs the request on the IO
 * scheduler and hands the result to the caller's function on the main thread. showUpdateDialog
 * opens UpdateVersionDialog when a new version is reported, and otherwise toasts that the app is
 * current.
 */
package app.update.version

import app.base2.BaseFragment
import app.http.HttpObserver
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.update.UpdateBean
import com.dorlalio.dolamall.module.common.update.UpdateVersionDialog
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import com.trello.rxlifecycle4.android.FragmentEvent
import app.util.ViewUtils
import common.util.AppUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class UpdatePresenter(v: UpdateView) : UpdateBasePresenter(v, UpdateModelImpl()) {

    fun checkUpdate(showLoading: Boolean, showContent: Boolean, method: (UpdateBean?) -> Unit) {
        var observable = model.requestUpdate()
        // Disposes the request when the fragment's view or the activity is destroyed; any other
        // view type gets a request with no lifecycle binding.
        if (view is BaseFragment<*>) {
            observable =
                observable.compose(
                    RxLifecycle.bindUntilEvent(
                        (view as BaseFragment<*>).lifecycleSubject,
                        FragmentEvent.DESTROY_VIEW
                    )
                )
        } else if (view is BaseRxLifecycleActivity<*>) {
            observable =
                observable.compose(
                    RxLifecycle.bindUntilEvent(
                        (view as BaseRxLifecycleActivity<*>).lifecycleSubject,
                        ActivityEvent.DESTROY
                    )
                )
        }
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<UpdateBean>(showLoading, showContent, view) {
                override fun onSuccess(data: UpdateBean?) {
                    // Null data shows a toast only when loading was shown. Both branches and
                    // onFailure call method, and a failure passes null, so the caller cannot tell
                    // it from an empty reply.
                    if (data == null && showLoading) {
                        ViewUtils.showToast(this, R.string.data_error)
                        method(null)
                    } else {
                        method(data)
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    method(null)
                }
            })
    }

    fun showUpdateDialog(updateBean: UpdateBean, downloaded: Boolean): UpdateVersionDialog? {
        return if (updateBean.isHasNewVersion) {
            // Prefers the top activity so the dialog attaches to the screen in front, and falls
            // back to the view's host activity.
            UpdateVersionDialog(AppUtils.getTopActivity() ?: view.hostActivity).apply {
                this.updateBean = updateBean
                this.downloaded = downloaded
                this.show()
            }
        } else {
            ViewUtils.showToast(this, R.string.latest_version)
            null
        }
    }
}
