/*
 * Runs the main screen's startup sequence. loadNewUserFree reads two stored flags and either shows
 * the privacy dialog (step 1) or the language dialog (step 2) through showDialogStep, or calls
 * fetchNewUserFreeActivity once both flags are set. A logged-in user goes straight to
 * checkAppUpdate. Anyone else first requests the new-user offer, and the update check follows
 * whether that request succeeds or fails. checkAppUpdate handles the launch intent at once, then
 * waits one second before asking updatePresenter, so updatePresenter must be set before that delay
 * ends and the view must be a BaseRxLifecycleActivity.
 */
package com.dorlalio.dolamall.module.main

import android.content.Intent
import app.base.BaseDialog
import app.http.HttpObserver
import app.common.dialog.PrivacyDialog
import app.update.version.UpdatePresenter
import app.language.dialog.LanguageSetDialog
import app.login.mvp.LoginModelImpl
import main.AgreementClickHandler
import main.DismissActionListener
import main.LanguageChangeHandler
import main.MainPresenterBase
import main.MainView
import main.NewUserFreeContract
import main.NewUserFreeModel
import app.dialog.newuser.NewUserFreeDialog
import app.util.DeepLinkHandler
import app.util.SessionHelper
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.bean.main.NewUserFreeActivityBean
import com.dorlalio.dolamall.bean.splash.AdvertisingBeen
import com.dorlalio.dolamall.module.webview.WebViewActivity
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class MainPresenter(v: MainView) : MainPresenterBase(v, NewUserFreeModel()) {

    /**
     * Exposed as a Lazy rather than a delegate, so callers read loginModel.value, and the
     * LoginModelImpl is built on that first read.
     */
    val loginModel: Lazy<LoginModelImpl> = lazy {
        LoginModelImpl()
    }

    /**
     * One dialog instance is reused by every createDialog(3, true) call, which is what lets
     * showNewUserFree check isShowing on it.
     */
    private val newUserFreeDialog: NewUserFreeDialog by lazy {
        NewUserFreeDialog(view.hostActivity)
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which would
     * happen when checkAppUpdate's timer completes.
     */
    lateinit var updatePresenter: UpdatePresenter

    /**
     * Privacy agreement first, then language choice, then the new-user offer.
     */
    override fun loadNewUserFree() {
        val sSPUtils = EGetSSPUtils
        when {
            // A missing flag reads as false, so a fresh install starts at step 1.
            !sSPUtils.getBoolean("agree_privacy", false) ->
                showDialogStep(1)
            !sSPUtils.getBoolean("choose_language", false) ->
                showDialogStep(2)
            else ->
                fetchNewUserFreeActivity()
        }
    }

    override fun showNewUserFree(newUserFreeActivityBean: NewUserFreeActivityBean) {
        // A null new_free_id skips the dialog entirely.
        val activityId = newUserFreeActivityBean.new_free_id?.toInt()
        if (activityId != null) {
            val dialog = createDialog(3, true) as? NewUserFreeDialog

            dialog?.run {
                this.activityId = activityId
                // This return leaves showNewUserFree, so a dialog already on screen only gets its
                // new activityId.
                if (this.isShowing) {
                    return
                }
                this.show()
            }
        }
    }

    /**
     * Steps 1 and 2 build new dialogs each call, and step 3 yields the cached dialog only when
     * isShow is true. For example, showDialogStep(3) passes false, gets null and shows nothing, so
     * the chain stops after step 2.
     */
    fun createDialog(which: Int, isShow: Boolean): BaseDialog? {
        return when (which) {
            1 -> {
                PrivacyDialog(view.hostActivity).also {
                    it.clickListener = AgreementClickHandler(this)
                }
            }
            2 -> {
                LanguageSetDialog(view.hostActivity).also {
                    it.show()
                    it.listener = LanguageChangeHandler(this)
                }
            }
            3 -> {
                if (isShow) {
                    newUserFreeDialog
                } else null
            }
            else -> null
        }
    }

    fun checkAppUpdate() {
        // The intent is handled before the delay, so links open immediately.
        handleAdvertisingIntent(view.hostActivity.intent)

        // Only the timer's completion matters, because TimerConsumer ignores the single tick and
        // the update check runs in the completion Action.
        val timer = Observable.timer(1000L, TimeUnit.MILLISECONDS)
        val baseView = view
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        // Ties the timer to the activity's lifecycleSubject until DESTROY.
        timer
            .compose(RxLifecycle.bindUntilEvent<Long, ActivityEvent>(baseView.lifecycleSubject, ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TimerConsumer, ErrorConsumer, Action {
                updatePresenter.checkUpdate(false, false) {
                    it?.run {
                        // The dialog appears only when both a new version exists and the result
                        // asks for it.
                        if (isHasNewVersion && isShowDialogWhenHasNewVersion) {
                            updatePresenter.showUpdateDialog(it, false)
                        }
                    }
                }
            })
    }

    fun handleAdvertisingIntent(intent: Intent?) {
        // A null intent does nothing; otherwise the deep link (another app's, else the web view, as
        // SessionHelper's URL jump) and the "mData" advert jump are each handled, and both may fire.
        intent?.let {
            if (it.data != null && !DeepLinkHandler.handleUri(view.hostActivity, it.data)) {
                WebViewActivity.creatIntent(view.hostActivity, it.data.toString())
            }
            val advertisingBean = it.getParcelableExtra<AdvertisingBeen>("mData")
            advertisingBean?.let { advertisingBeenEntity ->
                SessionHelper.jumpByType(view.hostActivity,
                    advertisingBeenEntity.operation_type,
                    advertisingBeenEntity.operation_param)
            }
        }
    }

    /**
     * Shows the dialog of the given step; dismissing it leads on to the next step.
     */
    fun showDialogStep(currentStep: Int) {
        createDialog(currentStep, false)?.run {
            // Dismissing step 1, for example, hands nextStep 2 to DismissActionListener.
            val nextStep = currentStep + 1
            setOnDismissListener(DismissActionListener(this@MainPresenter, this, nextStep))
            show()
        }
    }

    fun fetchNewUserFreeActivity() {
        // Logged-in users skip the offer request.
        if (SessionHelper.isLoggedIn()) {
            checkAppUpdate()
        } else {
            val newUserFreeActivity = (model as NewUserFreeContract).getNewUserFreeActivity()
            val baseView = view
            if (baseView !is BaseRxLifecycleActivity<*>) {
                throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
            }
            newUserFreeActivity
                .compose(RxLifecycle.bindUntilEvent<NewUserFreeActivityBean, ActivityEvent>(baseView.lifecycleSubject, ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<NewUserFreeActivityBean>() {
                    override fun onFailure(code: Int, message: String?) {
                        // A failed request still moves on to the update check.
                        checkAppUpdate()
                    }

                    override fun onSuccess(data: NewUserFreeActivityBean?) {
                        data?.run {
                            val activityId = this.new_free_id
                            // Null and -1 ids are not posted on the default EventBus.
                            if (activityId != null && activityId.toInt() != -1) {
                                EventBus.getDefault().post(this)
                            }
                        }
                        checkAppUpdate()
                    }
                })
        }
    }
}
