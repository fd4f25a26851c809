/*
 * Declares the station message requests. The message page stays a raw ResponseBody for the
 * presenter to parse, while read and delete yield Unit.
 */
package app.station.message

import app.mvp.Model
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

interface StationMessageModel : Model {

    fun fetchMessages(read: Int?, page: Int): Observable<ResponseBody>

    fun markRead(id: Int, position: Int): Observable<Unit>

    fun deleteMessage(id: Int): Observable<Unit>
}
