package unnamed

import android.view.View
import app.login.mvp.LoginPresenter
import com.dorlalio.dolamall.module.login.LoginActivity
import com.dorlalio.dolamall.module.login.choose.LoginChooseActivity

/**
 * The links of LoginChooseActivity: 0 opens SMS login, 1 loads the registration agreement. target
 * must be a LoginChooseActivity; any other action throws NullPointerException.
 */
class LoginLinkClickListener(private val action: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = target as LoginChooseActivity
                // Type 0 is SMS login, with no third-party account to bind.
                LoginActivity.launch(activity, 0, 0, "")
            }
            1 -> {
                val activity = target as LoginChooseActivity
                (activity.getPresenter() as LoginPresenter).login()
            }
            else -> throw NullPointerException()
        }
    }
}
