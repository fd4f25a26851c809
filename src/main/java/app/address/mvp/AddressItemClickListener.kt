/*
 * Turns a tap on an address row into a pick: the row's AddressBean goes into the result Intent
 * under "mData", and the activity returns RESULT_OK and finishes, so the caller receives the
 * chosen address in onActivityResult.
 */
package app.address.mvp

import android.app.Activity
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.module.address.AddressListActivity

class AddressItemClickListener(val activity: AddressListActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = adapter.data[position] as AddressBean
        val intent = Intent().apply {
            putExtra("mData", bean)
        }
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
