/*
 * Leaves the bank transfer result screen by starting MainActivity with index 0 and then finishing
 * the result activity. The launch context comes from the stored TextView, not from the clicked
 * view.
 */
package bank.transfer.result

import android.view.View
import android.widget.TextView
import com.dorlalio.dolamall.module.buy.bank_transfer.BankTransferResultActivity
import com.dorlalio.dolamall.module.main.MainActivity

class BankResultHomeClickListener(private val view: TextView, private val activity: BankTransferResultActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {

        MainActivity.start(view.context, 0)
        activity.finish()
    }

}
