package app.error

import app.base2.BaseView
import app.mvp.PresenterView
import com.blankj.utilcode.util.ToastUtils
import com.dorlalio.dolamall.bean.DorlaLioResult
import com.google.gson.Gson
import io.reactivex.rxjava3.functions.Consumer
import retrofit2.HttpException

/**
 * Error end of a presenter's request: hides the view's loading, calls its load-finished hook
 * (initListener) and, when showError is set, shows
 * the error's message (for an HTTP error, the message of its body).
 */
open class ErrorConsumer<T : Throwable>(val view: PresenterView?, val showError: Boolean = true) : Consumer<T> {

    override fun accept(t: T) {
        (view as? BaseView<*>)?.hideLoading()
        (view as? BaseView<*>)?.initListener()
        if (showError) {
            var msg = t.message
            if (t is HttpException) {
                val json = t.response()?.errorBody()?.string()
                runCatching { Gson().fromJson(json, DorlaLioResult::class.java) }.getOrNull()?.let { msg = it.message }
            }
            if (!msg.isNullOrEmpty()) {
                ToastUtils.showShort(msg)
            }
        }
    }
}
