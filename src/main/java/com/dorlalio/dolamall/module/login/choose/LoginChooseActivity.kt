/*
 * Shows a login choice screen with two third-party sign-in layouts and two text links. Tapping
 * faceBookLayout or WeChatLayout builds the third-party helper and asks it to authorize with 1 or
 * 2. handleThirdResult takes a successful result and forwards its token to the presenter's
 * register call. A LoginSuccessEvent from EventBus closes the screen.
 */
package com.dorlalio.dolamall.module.login.choose

import android.content.Context
import android.content.Intent
import android.widget.TextView
import app.login.mvp.LoginPresenter
import app.login.mvp.LoginPresenter2
import app.login.mvp.LoginView
import app.mvp.BasePresenter
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioThirdActivity
import com.dorlalio.dolamall.bean.login.LoginSuccessEvent
import com.dorlalio.dolamall.module.webview.WebViewActivity
import com.dorlalio.thirdlogin.bean.ThirdResult
import app.util.ViewUtils
import com.blankj.utilcode.util.LogUtils
import kotlinx.android.synthetic.main.activity_login_guide.*
import org.greenrobot.eventbus.Subscribe
import unnamed.LoginLinkClickListener

class LoginChooseActivity : DorlaLioThirdActivity<LoginPresenter2>(), LoginView {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginChooseActivity::class.java))
        }
    }

    override val smsCode: String get() {
        TODO("Not yet implemented")
    }

    override fun afterInitView() {
        // initThirdHelper runs before every authorize call, so thirdHelper is set first.
        // handleThirdResult branches on these same numbers, 1 and 2, through thirdResult.channel.
        faceBookLayout.setOnClickListener {
            initThirdHelper()
            thirdHelper?.authorize(1)
        }
        WeChatLayout.setOnClickListener {
            initThirdHelper()
            thirdHelper?.authorize(2)
        }
    }

    override fun createPresenter(): LoginPresenter2 {
        return LoginPresenter2(this)
    }

    override val account: String get() = ""

    override val code: String get() {
        TODO("Not yet implemented")
    }

    override val countryCodeIndex: Int get() = 0

    override val loginType: Int get() = 0

    override val password: String get() {
        TODO("Not yet implemented")
    }

    /**
     * Failed results are ignored, and so is any channel other than 1 or 2. Channel 1 passes the
     * token as register's second argument with 4, and channel 2 passes it as the first argument
     * with 1. A null token becomes an empty string.
     */
    override fun handleThirdResult(thirdResult: ThirdResult) {
        if (thirdResult.isSuccess) {
            if (thirdResult.channel == 1) {
                LogUtils.d("FaceBook登录成功")
                (getPresenter() as LoginPresenter).register("", thirdResult.token ?: "", 4)
            } else if (thirdResult.channel == 2) {
                LogUtils.d("微信登录成功")
                (getPresenter() as LoginPresenter).register(thirdResult.token ?: "", "", 1)
            }
        }
    }

    /**
     * findViewById may return null when the layout has no shared title view, so the text is set
     * only if the view exists. The message layout and the protocol text both use
     * LoginLinkClickListener, with indexes 0 and 1.
     */
    override fun initData() {
        val title = ViewUtils.getString(R.string.title_login)
        findViewById<TextView>(R.id.common_tv_title)?.text = title
        messageLayout.setOnClickListener(LoginLinkClickListener(0, this))
        tvLoginProtocol.setOnClickListener(LoginLinkClickListener(1, this))
    }

    /**
     * Closes this screen whenever any LoginSuccessEvent is posted while the activity is
     * registered.
     */
    @Subscribe
    fun onEventLoginSuccess(loginSuccessEvent: LoginSuccessEvent) {
        close()
    }

    /**
     * Opens WebViewActivity. loginType is added under urlOrLoadData and data under title, each
     * only when it is non-null, and from is always 0.
     */
    override fun saveLoginInfo(data: String?, loginType: String?) {
        val intent = Intent(this, WebViewActivity::class.java)
        loginType?.let {
            intent.putExtra("urlOrLoadData", it)
        }
        data?.let {
            intent.putExtra("title", it)
        }
        intent.putExtra("from", 0)
        startActivity(intent)
    }

    override fun isEventBusEnabled(): Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_login_guide

}
