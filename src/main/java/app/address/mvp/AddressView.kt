/*
 * Callbacks the address presenter uses to update the list screen after a delete or a load.
 */
package app.address.mvp

import app.mvp.PresenterView
import com.dorlalio.dolamall.bean.address.AddressBean

interface AddressView: PresenterView {
    fun onAddressDeleted(position: Int)

    fun showAddressList(mData: List<AddressBean>)

    fun showEmptyView()
}
