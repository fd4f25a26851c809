/*
 * Base RxJava observer for streams that already emit typed values. Subscribing shows the host's
 * loading view, each value goes to onSuccess, and completion or an error hides the loading view
 * again. Errors are mapped to a code and a message, and the status view changes according to the
 * error type. A 403 that carries a parsed server body logs the user out; otherwise a toast may
 * show. onFailure always gets the final code and message. Without a BaseView host, nothing is
 * shown or hidden.
 */
package app.http

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.base2.BaseView
import app.mvp.PresenterView
import app.util.SessionHelper
import com.classic.common.MultipleStatusView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.DorlaLioResult
import com.dorlalio.dolamall.http.ServicesException
import com.google.gson.Gson
import app.util.ViewUtils
import com.blankj.utilcode.util.LogUtils
import common.util.AppUtils
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.net.UnknownHostException
import okhttp3.ResponseBody
import retrofit2.HttpException

abstract class HttpObserver<T>(
        var showToast: Boolean = true,
        var showLoading: Boolean = true,
        var host: PresenterView? = null
) :
        Observer<T & Any> {
    /**
     * Finds multipleStatusView in the host's layout. An Activity host is searched through its
     * hostActivity and a Fragment host through its root view. A Fragment host must be a
     * BaseFragment, or the cast throws. Any other host, or no host, gives null.
     */
    fun getStatusView(): MultipleStatusView? {
        var statusView: MultipleStatusView? = null
        host?.let {
            if (it is Activity) {
                it.hostActivity?.let { t ->
                    statusView = t.findViewById<MultipleStatusView>(R.id.multipleStatusView)
                }
            } else if (it is Fragment) {
                statusView = (it as BaseFragment<*>).rootView?.findViewById<MultipleStatusView>(R.id.multipleStatusView)
            }
        }
        return statusView
    }


    override fun onSubscribe(d: Disposable) {
        if (showLoading) {
            when (val host = this.host) {
                is BaseView<*> -> {
                    host.showLoading(NoOpDismissListener)
                }
            }
        }
    }

    /**
     * Each emitted value switches the status view back to content before onSuccess runs.
     */
    override fun onNext(responseBody: T & Any) {
        getStatusView()?.showContent()
        onSuccess(responseBody)
    }


    override fun onError(e: Throwable) {
        // Loading is hidden here whatever showLoading says, even though onSubscribe shows it only
        // when showLoading is set.
        when (val host = this.host) {
            is BaseView<*> -> {
                host.hideLoading()
            }
        }

        // Defaults: code -1 and the exception's own message, which are kept for error types the
        // branches below do not override.
        var code = -1
        var msg = e.message
        var need_login = false
        LogUtils.e(msg)
        when (e) {
            is ServicesException -> {
                code = e.code
                msg = e.msg
                showContent()
            }
            is com.google.gson.JsonSyntaxException -> {
                msg = ViewUtils.getString(R.string.数据格式有误)
                showContent()
            }
            is UnknownHostException -> {
                msg = ViewUtils.getString(R.string.网络异常_请检查网络)
                getStatusView()?.showNoNetwork()
            }
            is HttpException -> {
                // Any error body that parses as DorlaLioResult sets need_login, so the code it
                // carries decides logout.
                val jsonObject: ResponseBody? = e.response()?.errorBody()
                val json = jsonObject?.string()
                val res = try { Gson().fromJson<DorlaLioResult?>(json, DorlaLioResult::class.java) } catch (ex: Exception) { null }
                if (res != null) {
                    code = res.code
                    msg = res.message
                    need_login = true
                }
            }
            else -> {
                showContent()
            }
        }
        // Example: a 403 HttpException whose body parses to a result with code 403 logs out and
        // shows no toast. If the body fails to parse, code stays -1 and the toast path runs with
        // the exception's message.
        if (code == 403 && need_login) {
            var activity: Activity? = null
            host?.let {
                activity = it.hostActivity
            }
            var context: Context? = activity
            // With no host activity, the top activity and then the app supply the context.
            if (context == null) {
                context = AppUtils.getTopActivity()
            }
            if (context == null) {
                context = AppUtils.getApp()
            }
            SessionHelper.logout(context, false, true);
        } else if (showToast) {
            ViewUtils.showToast(this, msg)
        }
        // onFailure runs after the logout or the toast on every path, so subclasses always see the
        // final code and message.
        onFailure(code, msg)
    }

    override fun onComplete() {
        when (val host = this.host) {
            is BaseView<*> -> {
                host.hideLoading()
            }
        }
    }


    open fun onFailure(code: Int, msg: String?) {}
    abstract fun onSuccess(data: T?)
    /**
     * Used by the ServicesException, JSON-syntax and fallback branches of onError;
     * UnknownHostException shows the no-network view instead.
     */
    fun showContent() {
        val statusView = getStatusView()
        statusView?.showError()
    }
}
