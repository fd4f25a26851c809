/*
 * Backs AddressModel with Retrofit: each call builds an AddressApi service through ServiceFactory
 * and returns its cold Observable, so no request is sent until the presenter subscribes.
 */
package app.address.mvp

import app.http.ServiceFactory
import app.address.api.AddressApi
import io.reactivex.rxjava3.core.Observable

class AddressModelImpl : AddressModel {

    override fun deleteAddress(addressId: Int): Observable<Unit> {
        return ServiceFactory.create(AddressApi::class.java).deleteAddress(addressId)
    }

    override fun queryAddressList() = ServiceFactory.create(AddressApi::class.java).getAddresses()

}
