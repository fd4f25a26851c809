package unnamed

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.module.login.LoginActivity
import app.res.ids.ViewIds
import app.login.sendcode.SendCodeCallback
import app.login.sendcode.SendCodeModel
import app.login.mvp.LoginPresenter

/**
 * action picks the handler and target must be a LoginActivity for every action, otherwise the cast
 * throws ClassCastException.
 */
class LoginClickListener(private val action:Int,private val target:Any): View.OnClickListener{

    override fun onClick(v: View?) {
        when(action){
            0->{
                val activity = target as LoginActivity
                val editText = activity.findCachedViewById(ViewIds.loginPhone) as EditText
                val phone = editText.text.toString()
                // A blank or whitespace-only number shows the hint and the error state instead of
                // sending; only the trimmed value is sent.
                if (phone.trim().isNotEmpty()) {
                    activity.showPhoneError(false)
                    val presenter = activity.sendCodePresenter
                    val account = phone.trim()
                    val countryCode = activity.code
                    // account type "1" is a phone number, scene "LONG" is the login code
                    (presenter.model as SendCodeModel).sendVerifyCode(account, "1", countryCode, "LONG")
                        .k(q.a.a.g.a.c_3)
                        .h(q.a.a.a.a.b.a())
                        .a(SendCodeCallback(presenter, true, true, presenter.view))
                } else {
                    e.f.a.q.k.d.z0(R.string.hint_edit_phone)
                    activity.showPhoneError(true)
                }
            }
            1->{
                val activity = target as LoginActivity
                val login = activity.findCachedViewById(ViewIds.login) as TextView
                val isSelected = login.isSelected
                // The code is sent only while the login view is selected; otherwise the click does
                // nothing.
                if (isSelected) {
                    with(activity.presenter2 as LoginPresenter){
                        this.sendCode()
                    }
                }
            }
            2->{
                val activity = target as LoginActivity
                activity.pickerView.i(activity.countryCodes)
                e.e.a.c.f.a(activity)
                activity.pickerView.h()
            }
            3->{
                val activity = target as LoginActivity
                (activity.findCachedViewById(ViewIds.loginPhone) as EditText).setText("")
                activity.showPhoneError(false)
            }
            else -> throw NullPointerException()
        }
    }
}
