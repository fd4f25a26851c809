package unnamed

import android.view.View
import app.chat.service.CustomerServiceHelper
import com.dorlalio.dolamall.module.buy.bank_transfer.BankTransferResultActivity

/**
 * target must be a BankTransferResultActivity; action 0 opens the order list, 1 the customer service
 * chat, and any other code throws NullPointerException.
 */
class ActionClickListener(private val action: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> (target as BankTransferResultActivity).openOrderList()
            1 -> CustomerServiceHelper.startChat(target as BankTransferResultActivity)
            else -> throw NullPointerException()
        }
    }
}
