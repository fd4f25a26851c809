/*
 * Click listener that always selects the fixed TRANSFER pay method on the activity.
 */
package app.pay

import android.view.View
import com.dorlalio.dolamall.module.pay.base.BasePayActivity

internal class TransferClickListener(private val activity: BasePayActivity) :
  View.OnClickListener {

  override fun onClick(v: View?) {
    activity.selectPayMethod("TRANSFER")
  }

}
