/*
 * Dialog that shows an app update's release notes and downloads the new package when confirm is
 * tapped. It blocks closing while a forced update is not yet downloaded. onContentReady reads
 * updateBean's content and force flag, so updateBean should be set before it runs. Confirm starts
 * an Rx chain that downloads on the io scheduler, saves and maps the body on the computation
 * scheduler, and stops at the host activity's DESTROY event. The chain delivers on the main thread
 * to UpdateDownloadSubscriber. Cancel disposes the stored disposable, then either dismisses the
 * dialog or exits the app.
 */
package com.dorlalio.dolamall.module.common.update

import android.content.Context
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.baselibrary.http.HttpManager
import com.dorlalio.baselibrary.mvp.BaseView
import com.dorlalio.dolamall.R
import app.res.ids.ViewIds
import app.update.version.DownloadProgressListener
import app.update.version.UpdateConfirmEnabler
import app.update.version.UpdateDownloadSubscriber
import app.dialog.BaseDialog
import com.dorlalio.dolamall.bean.common.DownloadInfo
import com.dorlalio.dolamall.bean.update.UpdateBean
import app.http.ServiceFactory
import app.download.DownloadApi
import app.download.DownloadInfoMapper
import app.download.DownloadModel
import app.download.DownloadSaveConsumer
import app.download.ResponseBodyMapper
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import app.util.ViewUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import common.util.AppUtils

class UpdateVersionDialog(context: Context) :
    BaseDialog(context) {
    var updateBean: UpdateBean? = null
    /**
     * Once true, canDismiss, canBeCancelled and canCancelOnTouchOutside all allow closing, even
     * for a forced update.
     */
    var downloaded = false
    var disposable: Disposable? = null

    private val downloadModel: DownloadModel by lazy { DownloadModel() }


    override fun canBeCancelled(): Boolean {
        val updateBean = this.updateBean
        // Returns true when there is no bean or it is already downloaded, and otherwise only when
        // the update is not forced. For example, a forced update still downloading gives false.
        // When the left side is false, updateBean is known non-null, which allows the smart-cast
        // read on the right.
        return !(updateBean != null && !downloaded) || !updateBean.isForceUpdate
    }

    override fun canCancelOnTouchOutside(): Boolean {
        val updateBean = this.updateBean
        // Same rule as canBeCancelled, applied to taps outside the dialog.
        return !(updateBean != null && !downloaded) || !updateBean.isForceUpdate
    }

    override fun isTransparentBackground(): Boolean {
        return true
    }

    override fun getContentViewLayout(): Int {
        return R.layout.dialog_update_version
    }

    override fun onContentReady() {
        findViewById<ImageView>(ViewIds.updateVersionCancel).setOnClickListener(
            ButtonClickListener(0, this)
        )
        findViewById<TextView>(ViewIds.updateVersionConfirm).setOnClickListener(
            ButtonClickListener(1, this)
        )
        findViewById<TextView>(ViewIds.updateVersionMsg).run {
            movementMethod = ScrollingMovementMethod.getInstance()
            text = updateBean?.content
        }
        // Starting state before any download: confirm enabled and progress bar hidden.
        setConfirmEnabled(this, true)
        setProgressVisible(false)
        updateBean?.let {
            // The close icon is hidden for forced updates. With a null bean, the layout's own
            // visibility stays.
            ViewUtils.setVisible(findViewById<ImageView>(ViewIds.updateVersionCancel), !it.isForceUpdate)
        }
    }

    fun canDismiss(): Boolean {
        val updateBean = this.updateBean
        // Requires updateBean to be set, since !! throws otherwise. Returns true for an optional
        // update or once the package is downloaded.
        return !updateBean!!.isForceUpdate || downloaded
    }

    fun setProgressVisible(visible: Boolean) {
        findViewById<ProgressBar>(ViewIds.updateVersionProgressBar).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * kind 0 handles the cancel icon and kind 1 the confirm button. target is cast to
     * UpdateVersionDialog in both branches, and any other kind throws.
     */
    private class ButtonClickListener constructor(private val kind: Int, private val target: Any) :
        View.OnClickListener {

        override fun onClick(view: View) {
            when (kind) {
                0 -> {
                    val dialog = target as UpdateVersionDialog
                    run {
                        dialog.disposable?.dispose()
                        if (dialog.canDismiss()) {
                            dialog.dismiss()
                        } else {
                            // A forced update that is not yet downloaded exits the app instead of
                            // leaving it without the update.
                            AppUtils.exitApp()
                        }
                    }
                }
                1 -> {
                    val d2 = target as UpdateVersionDialog
                    d2.setProgressVisible(true)
                    ViewUtils.showToast(d2, R.string.start_downloading)
                    // Confirm is disabled at once, so repeated taps do not start more downloads
                    // while this one runs.
                    setConfirmEnabled(d2, false)
                    val s1 = d2.updateBean?.downloadUrl
                    val info = DownloadInfo().apply {
                        downloadUrl = s1
                    }
                    // Creates the download model on first use.
                    d2.downloadModel
                    val h1 = DownloadProgressListener(d2)
                    val url = info.downloadUrl ?: ""
                    // A missing or empty url becomes a single DownloadInfo carrying
                    // ERROR_CODE_URL_NULL. The subscriber then receives the error through the same
                    // path as a real result.
                    val observable: Observable<DownloadInfo> = if (TextUtils.isEmpty(url)) {
                        info.code = DownloadInfo.ERROR_CODE_URL_NULL
                        Observable.just(info)
                    } else {
                        // Register the progress listener for this url before the request starts.
                        HttpManager.instance.serviceCache[url] = h1
                        // The response body goes through ResponseBodyMapper and is handed to
                        // DownloadSaveConsumer as a side effect. DownloadInfoMapper then turns it
                        // into the DownloadInfo emitted downstream.
                        ServiceFactory.create(DownloadApi::class.java).download(url)
                            .subscribeOn(Schedulers.io())
                            .map(ResponseBodyMapper)
                            .observeOn(Schedulers.computation())
                            .doOnNext(DownloadSaveConsumer(url, info))
                            .flatMap(DownloadInfoMapper(info))
                    }

                    val baseView = AppUtils.getActivityByContext(d2.context) as BaseView
                    val event = ActivityEvent.DESTROY
                    // The dialog's context must resolve to a BaseRxLifecycleActivity, or tapping
                    // confirm throws. Its lifecycle subject ends the stream when the activity is
                    // destroyed.
                    if (baseView !is BaseRxLifecycleActivity<*>) {
                        throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
                    }
                    val transformer: LifecycleTransformer<DownloadInfo> =
                        RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, event)
                    // The upstream's own earlier subscribeOn(Schedulers.io()) decides where the
                    // download runs. Results are observed on the main thread so the subscriber can
                    // update the dialog.
                    observable.compose(transformer).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(UpdateDownloadSubscriber(d2, true, false, AppUtils.getActivityByContext(d2.context) as BaseView))
                }
                else -> throw NullPointerException()
            }
        }

    }


    companion object {
        /**
         * Posting to the confirm view runs the change on the UI thread after pending view work, so
         * this can be called from any thread.
         */
        fun setConfirmEnabled(d: UpdateVersionDialog, enabled: Boolean) {
            d.findViewById<TextView>(ViewIds.updateVersionConfirm)
                .post(UpdateConfirmEnabler(d, enabled))
        }
    }
}
