package address.guide.listener

import android.view.View
import android.widget.EditText
import app.address.mvp2.AddressPresenter
import app.res.ids.ViewIds
import com.dorlalio.dolamall.bean.address.AutoPlaceBean
import com.dorlalio.dolamall.module.address.edit.en.EditAddressGuideActivity
import e.g.a.a.a.a
import e.g.a.a.a.c.b

/**
 * autoPlace item点击
 */
class AutoPlaceClickListener(private val activity: EditAddressGuideActivity) : b {

    override fun a(adapter: a<*, *>, view: View, position: Int) {
        // Items must be AutoPlaceBean; any other item type fails the cast.
        val auto = adapter.a_4[position] as AutoPlaceBean
        val presenter = activity.presenter as AddressPresenter
        // With no place_id, the trimmed text of the address field is sent instead.
        presenter.loadPlaceDetails(
            auto.place_id ?: activity.findViewById<EditText>(ViewIds.edAddressAdr).text.toString()
                .trim()
        )
    }
}
