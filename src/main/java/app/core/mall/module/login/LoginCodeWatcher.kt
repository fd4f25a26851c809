package app.core.mall.module.login

import android.text.Editable
import android.text.TextWatcher
import com.dorlalio.dolamall.module.login.LoginActivity

/**
 * Watches the code field of LoginActivity: every change refreshes the login button.
 */
class LoginCodeWatcher(private val activity: LoginActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        LoginActivity.refreshLoginButton(activity)
    }
}
