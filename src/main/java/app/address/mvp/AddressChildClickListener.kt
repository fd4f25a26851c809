/*
 * Handles the edit and delete buttons inside an address row. The row's AddressBean is read from
 * the adapter by position. Edit opens EditAddressActivity in "edit" mode with that bean. Delete
 * first shows a ConfirmDialog, and only its confirm button asks the activity's presenter to remove
 * the address, passing the row position so the view can drop that row later.
 */
package app.address.mvp

import android.view.View
import app.common.dialog.ConfirmDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.module.address.AddressListActivity
import com.dorlalio.dolamall.module.address.edit.EditAddressActivity

class AddressChildClickListener(val activity: AddressListActivity) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = adapter.data[position] as AddressBean
        when (view.id) {
            R.id.addressEdit -> {
                EditAddressActivity.launch(activity, bean, "edit")
            }
            R.id.addressDelete -> {
                val dialog = ConfirmDialog(activity).apply {
                    title = activity.getString(R.string.tips_dialog)
                    message = activity.getString(R.string.dialog_delete_address)
                    confirmListener = View.OnClickListener {
                        (activity.getPresenter() as AddressPresenter).removeAddress(bean.addr_id, position)
                    }
                }
                dialog.show()
            }
        }
    }
}
