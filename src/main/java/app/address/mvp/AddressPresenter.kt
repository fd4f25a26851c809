/*
 * Declares the two address actions a view can trigger; AddressPresenterImpl implements them over a
 * view and a model.
 */
package app.address.mvp

import app.mvp.BasePresenter

abstract class AddressPresenter(view: AddressView, model: AddressModel): BasePresenter<AddressView, AddressModel>(view, model) {
    abstract fun loadAddressList()
    abstract fun removeAddress(addressId: Int, position: Int)
}
