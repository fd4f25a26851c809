/*
 * Declares the address network calls: delete by id, and fetch the list as a raw body.
 */
package app.address.mvp

import app.mvp.Model
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

interface AddressModel: Model {

    fun deleteAddress(addressId: Int): Observable<Unit>

    fun queryAddressList(): Observable<ResponseBody>
}
