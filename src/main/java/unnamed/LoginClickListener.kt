/*
 * Routes clicks from the login screen by an action code: 0 sends a phone verification code, 1
 * submits login through LoginPresenter, 2 opens the country-code picker and 3 clears the phone
 * field. Code 0 reads the trimmed phone number and the activity's country code, runs the send-code
 * request on an IO thread and delivers the result on the main thread to SendCodeCallback. That
 * request is bound to the activity lifecycle, so it ends at DESTROY. Any other action code throws
 * NullPointerException on click.
 */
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
import app.util.ViewUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class LoginClickListener(private val action:Int,private val target:Any): View.OnClickListener{

    override fun onClick(v: View?) {
        when(action){
            0->{
                val activity = target as LoginActivity
                val editText = activity.findViewById<View>(ViewIds.loginPhone) as EditText
                val phone = editText.text.toString()
                // The phone number is checked after trimming, so input of only spaces shows the
                // phone error instead of sending a request.
                if (phone.trim().isNotEmpty()) {
                    activity.showPhoneError(false)
                    val presenter = activity.sendCodePresenter
                    val account = phone.trim()
                    val countryCode = activity.code
                    // account type "1" is a phone number, scene "LONG" is the login code
                    (presenter.model as SendCodeModel).requestSendCode(account, "1", countryCode, "LONG")
                        .compose(RxLifecycle.bindUntilEvent<Unit, ActivityEvent>(activity.lifecycleSubject, ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SendCodeCallback(presenter, true, true, presenter.view))
                } else {
                    ViewUtils.getString(R.string.hint_edit_phone)
                    activity.showPhoneError(true)
                }
            }
            1->{
                val activity = target as LoginActivity
                val login = activity.findViewById<View>(ViewIds.login) as TextView
                val isSelected = login.isSelected
                // The login button's selected state gates submission, and an unselected button
                // makes the click do nothing.
                if (isSelected) {
                    with(activity.getPresenter() as LoginPresenter){
                        // Login goes through LoginPresenter.sendCode, not through the
                        // SendCodeModel request used for action 0.
                        this.sendCode()
                    }
                }
            }
            2->{
                val activity = target as LoginActivity
                activity.pickerView.setPicker(activity.countryCodes)
                KeyboardUtils.hideSoftInput(activity)
                activity.pickerView.show()
            }
            3->{
                val activity = target as LoginActivity
                (activity.findViewById<View>(ViewIds.loginPhone) as EditText).setText("")
                activity.showPhoneError(false)
            }
            else -> throw NullPointerException()
        }
    }
}
