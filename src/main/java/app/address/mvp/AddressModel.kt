package app.address.mvp

import app.mvp.Model
import io.reactivex.rxjava3.core.Observable
import t.h0

/**
 * Threading and lifecycle binding for these calls are left to the presenter.
 */
interface AddressModel: Model {

    fun deleteAddress(addressId: Int): Observable<Unit>

    fun queryAddressList(): Observable<h0>
}
