/*
 * Click listener that passes its bound method's payment_type to the activity's selectPayMethod.
 */
package app.pay

import android.view.View
import com.dorlalio.dolamall.bean.pay.PayMethod
import com.dorlalio.dolamall.module.pay.base.BasePayActivity

internal class PayMethodClickListener(
    private val method: PayMethod.PayMentMethod,
    private val activity: BasePayActivity
) : View.OnClickListener {

  override fun onClick(v: View?) {
    activity.selectPayMethod(method.payment_type)
  }

}
