/*
 * Asks the activity's presenter to load details for a tapped autocomplete suggestion. If the
 * suggestion has no place_id, the trimmed text typed in the address field is sent instead.
 */
package address.guide.listener

import android.view.View
import android.widget.EditText
import app.address.mvp2.AddressPresenter
import app.res.ids.ViewIds
import com.dorlalio.dolamall.bean.address.AutoPlaceBean
import com.dorlalio.dolamall.module.address.edit.en.EditAddressGuideActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * autoPlace item点击
 */
class AutoPlaceClickListener(private val activity: EditAddressGuideActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val auto = adapter.data[position] as AutoPlaceBean
        // The cast throws ClassCastException if the activity's presenter is not an
        // AddressPresenter.
        val presenter = activity.getPresenter() as AddressPresenter
        presenter.loadPlaceDetails(
            auto.place_id ?: activity.findViewById<EditText>(ViewIds.edAddressAdr).text.toString()
                .trim()
        )
    }
}
