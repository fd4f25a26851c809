/*
 * Implements the collection model by forwarding each call to a CollectApi service built by
 * ServiceFactory.
 */
package collect.mvp

import app.http.ServiceFactory
import collect.api.CollectApi
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

class CollectModelImpl : CollectModel {

    override fun fetchCollectedShops(pageNo: Int, pageSize: Int): Observable<ResponseBody> {
        // Every call asks ServiceFactory for a service, and no instance is kept in a field.
        return ServiceFactory.create(CollectApi::class.java).fetchCollectedShops(pageNo, pageSize)
    }

    override fun fetchCollectedGoods(pageNo: Int, pageSize: Int): Observable<ResponseBody> {
        return ServiceFactory.create(CollectApi::class.java).fetchCollectedGoods(pageNo, pageSize)
    }

    /**
     * Cancelling maps onto the API's DELETE request for the given shop id.
     */
    override fun cancelCollectedShop(shopId: Int): Observable<ResponseBody> {
        return ServiceFactory.create(CollectApi::class.java).deleteCollectedShop(shopId)
    }
}
