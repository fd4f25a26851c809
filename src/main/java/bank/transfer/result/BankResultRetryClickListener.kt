/*
 * Retries payment from the result screen. If the activity holds an orderBean, it starts
 * BankTransferActivity with that order, false and 3; the result activity finishes whether or not
 * an order is present.
 */
package bank.transfer.result

import android.view.View
import com.dorlalio.dolamall.module.buy.bank_transfer.BankTransferResultActivity
import com.dorlalio.dolamall.module.pay.bank.BankTransferActivity

class BankResultRetryClickListener(private val activity: BankTransferResultActivity) : View.OnClickListener {


    override fun onClick(v: View) {
        activity.orderBean?.run {
            BankTransferActivity.start(activity, this, false, 3)
        }
        activity.finish()
    }
}
