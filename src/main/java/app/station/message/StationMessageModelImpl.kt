/*
 * Creates a StationMessageApi proxy through ServiceFactory on each call and forwards the arguments
 * to it.
 */
package app.station.message

import app.http.ServiceFactory
import app.station.message.api.StationMessageApi
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

class StationMessageModelImpl : StationMessageModel {

    /**
     * The page size is fixed at 20; page is passed through as page_no.
     */
    override fun fetchMessages(read: Int?, page: Int): Observable<ResponseBody> {
        return ServiceFactory.create(StationMessageApi::class.java)
            .fetchMessages(read, page, 20)
    }

    /**
     * Only id reaches the API; position is not sent.
     */
    override fun markRead(id: Int, position: Int): Observable<Unit> {
        return ServiceFactory.create(StationMessageApi::class.java).markRead(id)
    }

    override fun deleteMessage(id: Int): Observable<Unit> {
        return ServiceFactory.create(StationMessageApi::class.java).deleteMessage(id)
    }
}
