/*
 * Base RxJava observer that receives a raw ResponseBody and turns it into T itself before calling
 * onSuccess. The target type is read by reflection from the type argument a subclass gives
 * JsonHttpObserver, and Gson parses the body into it. Without a usable type argument, the body
 * text is passed through unchanged. Loading, status-view and error handling follow the same steps
 * as HttpObserver, with two differences: hiding the loading view honours showLoading, and onNext
 * sends parse failures into onError itself.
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
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.UnknownHostException
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * 解析返回的数据为T类型的实体
 */
abstract class JsonHttpObserver<T> : Observer<Any> {

    var showToast = true
    var showLoading = true
    var host: PresenterView? = null

    /**
     * @param showToast 是否显示错误Toast
     * @param showLoading 显示加载view
     * @param host Presenter宿主
     */
    constructor(showToast: Boolean = true, showLoading: Boolean = true, host: PresenterView? = null) : super() {
        this.showToast = showToast
        this.showLoading = showLoading
        this.host = host
    }

    fun getStatusView(): MultipleStatusView? {
        var statusView: MultipleStatusView? = null
        host?.run {
            if (this is Activity) {
                hostActivity?.run {
                    statusView = findViewById<MultipleStatusView>(R.id.multipleStatusView)
                }
            } else if (this is Fragment) {
                statusView = (this as BaseFragment<*>).rootView?.findViewById<MultipleStatusView>(R.id.multipleStatusView)
            }
        }
        return statusView
    }


    override fun onSubscribe(d: Disposable) {
        if (showLoading) {
            when (val host = this.host) {
                is BaseView<*> -> {
                    host.showLoading(SilentDismissListener)
                }
            }
        }
    }

    override fun onNext(responseBody: Any) {
        // The stream must emit ResponseBody or null; any other type makes this cast throw out of
        // onNext, outside the try below.
        val value: ResponseBody? = responseBody as ResponseBody?
        if (value != null) {
            try {
                // string() reads the whole body and closes it, so the body can be read only once.
                // An I/O failure here goes through the outer catch to onError.
                val data = value.string()
                // An empty body counts as success with null data, not as an error.
                if (data.isNullOrEmpty()) {
                    getStatusView()?.showContent()
                    onSuccess(null)
                } else {
                    var rst: T? = null
                    try {
                        // Example: for object : JsonHttpObserver<User>(), the generic superclass
                        // is JsonHttpObserver<User>, so User becomes the Gson target. When the
                        // direct superclass has no type arguments, such as a subclass of a
                        // non-generic subclass, the plain-text branch runs instead.
                        var superclass: Type? = javaClass.genericSuperclass
                        if (superclass != null && superclass is ParameterizedType) {
                            var type = superclass.actualTypeArguments[0]
                            rst = if (type == null) {
                                data as T
                            } else {
                                // If Gson yields null, the text itself is passed on. These casts
                                // are unchecked, so a mismatch shows up only where the caller uses
                                // the value.
                                Gson().fromJson<T>(data, type) ?: data as T
                            }
                        } else {
                            rst = data as T
                        }
                    } catch (ex: Exception) {
                        LogUtils.e(ex.message)
                        // Any parse failure becomes a ServicesException with code -1 and the
                        // format-error message, so it takes that branch in onError.
                        onError(ServicesException(-1, ViewUtils.getString(R.string.数据格式有误)))
                        return
                    }
                    getStatusView()?.showContent()
                    onSuccess(rst)
                }
            } catch (e: Exception) {
                // This catch also receives exceptions thrown from onSuccess, turning them into
                // onError calls.
                onError(e)
            }
        } else {
            // A null emission is reported as code -1 with an empty message.
            onError(ServicesException(-1, ""))
        }
    }

    override fun onError(e: Throwable) {
        // Because onNext calls this method directly, the stream's own onComplete can still follow
        // it, so hideLoading may run twice.
        hideLoading()
        var code = -1
        var msg = e.message
        var need_login = false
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
                val res = try {
                    Gson().fromJson<DorlaLioResult?>(json, DorlaLioResult::class.java)
                } catch (ex: Exception) {
                    null
                }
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
        // Logout needs code 403 from a parsed error body. A 403 whose body fails to parse keeps
        // code -1 and ends in a toast.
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
        // onFailure gets the final code and message after the logout or the toast on every path.
        onFailure(code, msg)
    }

    override fun onComplete() {
        hideLoading()
    }


    open fun onFailure(code: Int, msg: String?) {}
    abstract fun onSuccess(data: T?)


    /**
     * Skips the hide when showLoading is off, matching onSubscribe, which shows loading only when
     * it is set.
     */
    fun hideLoading(){
        if (!showLoading)
            return
        when (val host = this.host) {
            is BaseView<*> -> {
                host.hideLoading()
            }
        }
    }

    /**
     * Called by the ServicesException, JSON-syntax and fallback branches of onError.
     */
    fun showContent() {
        val statusView = getStatusView()
        statusView?.showError()
    }

}
