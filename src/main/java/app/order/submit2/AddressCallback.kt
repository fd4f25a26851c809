/*
 * Routes an address lookup result to the presenter's view, showing it on success and reporting
 * failures under the tag getAddressById.
 */
package app.order.submit2

import app.http.JsonHttpObserver
import com.dorlalio.dolamall.bean.address.AddressBean

class AddressCallback(private val presenter: SubmitOrderPresenterImpl) : JsonHttpObserver<AddressBean>() {

    override fun onFailure(code: Int, message: String?) {
        presenter.view.showError("getAddressById", message)
    }

    override fun onSuccess(data: AddressBean?) {
        presenter.view.showAddress(data)
    }

}
