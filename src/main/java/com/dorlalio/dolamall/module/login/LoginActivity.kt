/*
 * Runs an SMS-code phone screen used for login, phone binding or phone change, with the mode set
 * by the "type" intent extra. createPresenter builds two presenters together: LoginPresenter2 and
 * SendCodePresenter. Both read the form through this activity's view properties, which come from
 * the input fields and the launch extras. Clicks go to LoginClickListener with an action index,
 * and refreshLoginButton selects the login button from the field contents. showSuccess starts a
 * countdown on the send-code button, and onDestroy cancels it.
 */
package com.dorlalio.dolamall.module.login

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.mvp.BasePresenter
import app.res.ids.ViewIds
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import app.login.sendcode.SendCodePresenter
import app.login.sendcode.SendCodeView
import app.core.mall.module.login.LoginCodeWatcher
import app.core.mall.module.login.LoginPhoneWatcher
import app.login.mvp.LoginPresenter2
import app.login.mvp.LoginView
import app.login.countdown.ValidateCountDownTimer
import app.util.ViewUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.module.webview.WebViewActivity
import unnamed.LoginClickListener

/**
 * 登录（登录、绑定手机、修改手机）
 *
 */
class LoginActivity : DorlaLioActivity<LoginPresenter2>(), LoginView, SendCodeView {

    lateinit var sendCodePresenter: SendCodePresenter

    /**
     * The timer runs 61 × 1000 = 61000 ms with a tick every 1000 ms and is bound to the send-code
     * view. Because it is lazy, the cancel in onDestroy creates it if showSuccess never ran.
     */
    private val codeTimer by lazy {
        ValidateCountDownTimer(
            61 * 1000L,
            1000L,
            findViewById(ViewIds.loginSendCode),
            this
        )
    }

    /**
     * On selection, the first-column index is used to index countryCodes, and that entry is
     * written into tvCountryCode. The first column must therefore follow the order of
     * countryCodes.
     */
    val pickerView: OptionsPickerView<String?> by lazy {
        val pvCustomOptions: OptionsPickerView<String?> =
            PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS).run {
                context = this@LoginActivity
                optionsSelectListener = OnOptionsSelectListener { options1: Int, _: Int, _: Int, _: View? ->
                        findViewById<TextView>(ViewIds.tvCountryCode).text = countryCodes[options1]
                    }
                textContentCancel = getString(R.string.取消)
                textContentConfirm = getString(R.string.确定)
                let {
                    OptionsPickerView<String?>(it)
                }
            }
        pvCustomOptions
    }

    var countryCodes: List<String> = listOf("+855(0)", "+86")

    companion object {

        // The button is selected only when the trimmed code has at least 6 characters and the
        // trimmed phone is not blank. For example, "12345" leaves it unselected and "123456"
        // selects it. A valid state also clears both error displays.
        fun refreshLoginButton(activity: LoginActivity) {
            if (activity.findViewById<EditText>(ViewIds.loginCode).text.toString()
                    .trim().length > 5 &&
                activity.findViewById<EditText>(ViewIds.loginPhone).text.toString()
                    .trim().isNotEmpty()
            ) {
                activity.findViewById<TextView>(ViewIds.login).isSelected = true
                activity.showPhoneError(false)
                activity.showCodeError(false, "")
            } else {
                activity.findViewById<TextView>(ViewIds.login).isSelected = false
            }

            // The clear-phone icon depends only on the phone field having non-blank text, whatever
            // the code field holds.
            ViewUtils.setVisible(
                activity.findViewById<ImageView>(ViewIds.ivClearPhone),
                activity.findViewById<EditText>(ViewIds.loginPhone).text.toString()
                    .trim().isNotEmpty()
            )
        }

        // type chooses the title and button text in initData, bind_type is read back as
        // countryCodeIndex, and bind_id is read back as account.
        fun launch(context: Context, type: Int, bindType: Int, bindId: String) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("bind_type", bindType)
            intent.putExtra("bind_id", bindId)
            context.startActivity(intent)
        }
    }

    override val password: String get() {
        // password is read from the loginPhone field and trimmed.
        return findViewById<EditText>(ViewIds.loginPhone).text.toString().trim()
    }

    override val account: String get() {
        // account comes from the bind_id extra, or "" when it is absent.
        return intent?.getStringExtra("bind_id") ?: ""
    }

    override val smsCode: String get() {
        // Unlike the phone value, the SMS code is not trimmed here.
        return findViewById<EditText>(ViewIds.loginCode).text.toString()
    }

    override val countryCodeIndex: Int get() {
        // countryCodeIndex comes from the bind_type extra and defaults to 0.
        return intent?.getIntExtra("bind_type", 0) ?: 0
    }

    override val code: String get() {
        // Strips the display decoration from the chosen code. For example, "+855(0)" becomes "855"
        // and "+86" becomes "86".
        return findViewById<TextView>(ViewIds.tvCountryCode).text.toString()
            .replace("+", "")
            .replace("(0)", "")
    }

    override val loginType: Int get() {
        // A missing type extra gives 0, the login mode.
        return intent?.getIntExtra("type", 0) ?: 0
    }

    /**
     * sendCodePresenter is lateinit and set only here. Reading it before createPresenter runs throws.
     */
    override fun createPresenter(): LoginPresenter2 {
        sendCodePresenter = SendCodePresenter(this)
        return LoginPresenter2(this)
    }

    override fun showError(msg: String) {
        // Every error message from the presenters is shown under the code field.
        showCodeError(true, msg)
    }

    override fun initData() {
        // A missing extra counts as 0, so the screen logs in. Any value other than 0 or 1, and a
        // null intent, gives the edit-phone mode.
        when (intent?.getIntExtra("type", 0)) {
            0 -> {
                setTitleText(getString(R.string.title_sms_login))
                findViewById<TextView>(ViewIds.login).text = getString(R.string.title_login)
            }
            1 -> {
                setTitleText(getString(R.string.title_mobile_bind))
                findViewById<TextView>(ViewIds.login).text = getString(R.string.bind)
            }
            else -> {
                setTitleText(getString(R.string.title_edit_mobile))
                findViewById<TextView>(ViewIds.login).text = getString(R.string.sure_edit)
            }
        }

        // The shared click listener dispatches on the action index passed here
        findViewById<TextView>(ViewIds.loginSendCode)
            .setOnClickListener(LoginClickListener(0, this))
        findViewById<TextView>(ViewIds.login).setOnClickListener(
            LoginClickListener(1, this)
        )
        findViewById<LinearLayout>(ViewIds.countryCodeLayout)
            .setOnClickListener(LoginClickListener(2, this))
        findViewById<EditText>(ViewIds.loginCode).addTextChangedListener(LoginCodeWatcher(this))
        findViewById<EditText>(ViewIds.loginPhone).addTextChangedListener(LoginPhoneWatcher(this))
        findViewById<ImageView>(ViewIds.ivClearPhone)
            .setOnClickListener(LoginClickListener(3, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the ticks from updating the send-code view after the activity is
        // destroyed.
        codeTimer.cancel()
    }

    /**
     * Opens WebViewActivity with from set to 0. Each string extra is added only when its argument
     * is non-null.
     */
    override fun saveLoginInfo(url: String?, title: String?) {
        val intent = Intent(this, WebViewActivity::class.java)
        if (title != null) {
            intent.putExtra("urlOrLoadData", title)
        }
        if (url != null) {
            intent.putExtra("title", url)
        }
        intent.putExtra("from", 0)
        startActivity(intent)
    }

    override fun showSuccess() {
        codeTimer.start()
    }

    /**
     * The message is set even when hiding, which is why refreshLoginButton passes "" to clear it.
     * The code underline is marked selected while the error shows.
     */
    fun showCodeError(show: Boolean, msg: String) {
        ViewUtils.setVisible(findViewById<TextView>(ViewIds.codeErr), show)
        findViewById<TextView>(ViewIds.codeLine).isSelected = show
        findViewById<TextView>(ViewIds.codeErr).text = msg
    }

    /**
     * Works like showCodeError but has no message text. It only toggles the phone error and
     * underline.
     */
    fun showPhoneError(show: Boolean) {
        ViewUtils.setVisible(findViewById<TextView>(ViewIds.phoneErr), show)
        findViewById<TextView>(ViewIds.phoneLine).isSelected = show
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }
}
