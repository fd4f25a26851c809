/*
 * Routes AddImageView actions to BankTransferActivity. Action 1 opens the picture dialog, using id
 * when it is an Int and 1 otherwise. Action 2 refreshes the confirm button, and other actions do
 * nothing.
 */
package e.a.a.a.u.transfer

import com.dorlalio.dolamall.module.pay.bank.BankTransferActivity
import com.dorlalio.dolamall.widget.AddImageView

class ImageAddListener(val activity: BankTransferActivity) : AddImageView.ClickCallback {
    override fun onAction(action: Int, targetType: Any?, id: Any?) {
        when (action) {
            1 -> {
                activity?.showPictureDialog(
                    (id as? Int) ?: 1, false, 20
                )
            }
            2 -> activity?.updateConfirmButton()
        }
    }
}
