/*
 * Shows a resend button's countdown in whole seconds while it is disabled, then re-enables it;
 * integer division truncates, so 59,999 ms left displays "59S".
 */
package app.login.countdown

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView
import com.dorlalio.dolamall.R

class ValidateCountDownTimer(millisInFuture: Long, countDownInterval: Long, val validateView: TextView, context: Context) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        validateView.setText((millisUntilFinished / 1000).toString() + "S")
        validateView.setEnabled(false)
    }

    override fun onFinish() {
        validateView.setText(R.string.重新获取)
        validateView.setEnabled(true)
    }


}
