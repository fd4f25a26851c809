/*
 * Handles a click on one contact row: a bean of type 0 opens the phone dialer with its number, any
 * other type starts a customer-service chat, and in both cases the owning dialog is then
 * dismissed.
 */
package app.goods.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import com.dorlalio.dolamall.bean.goods.ContractServiceBean
import app.chat.service.CustomerServiceHelper
import app.goods.dialog.ContractServiceDialog.ContractServiceAdapter

class ContractServiceClickListener(private val adapter: ContractServiceAdapter, private val bean: ContractServiceBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (bean.type == 0) {
            // 拨打电话
            val intent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL only fills in the dialer, so the user still places the call and no call
            // permission is needed.
            intent.data = Uri.parse("tel:" + bean.phone)
            adapter.context.startActivity(intent)
        } else {
            CustomerServiceHelper.startChat(adapter.context)
        }
        // 关闭选择框
        val dialog = adapter.dialog
        val defaultPosition = ContractServiceDialog.defaultPosition
        dialog.dismiss()
    }
}
