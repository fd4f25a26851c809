/*
 * On click, copies the string held in valueRef to the system clipboard and shows a copy-success
 * toast through the adapter. Because valueRef.element is read at click time, the current value is
 * copied, not the one present when the listener was created.
 */
package e.a.a.a.u.transfer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.util.ViewUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.module.pay.bank.BankListAdapter
import common.util.AppUtils
import kotlin.jvm.internal.Ref

class CopyClickListener(val adapter: BankListAdapter,val valueRef: Ref.ObjectRef<*>) : View.OnClickListener {
    override fun onClick(view: View?) {
        val value = valueRef.element as String
        val service = AppUtils.getApp().getSystemService(Context.CLIPBOARD_SERVICE)
        val clipboardManager: ClipboardManager = service as ClipboardManager
        val clip: ClipData =
            ClipData.newPlainText(AppUtils.getApp().packageName, value)
        clipboardManager.setPrimaryClip(clip)
        ViewUtils.showToast(adapter, R.string.copy_success)
    }

}
