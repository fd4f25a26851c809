/*
 * Retrofit endpoints for member notice logs: a paged GET list returned as a raw body, a PUT that
 * marks one log read and a DELETE that removes one, both identified by id in the path.
 */
package app.station.message.api

import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every path starts with "/", so Retrofit resolves it against the host root of the base URL and
 * drops any path part of that URL.
 */
interface StationMessageApi {

    /**
     * 获取消息列表
     */
    @GET("/members/member-nocice-logs")
    fun fetchMessages(
        @Query("read") read: Int?,
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int
    ): Observable<ResponseBody>

    /**
     * 标记已读
     */
    @PUT("/members/member-nocice-logs/{ids}/read")
    fun markRead(@Path("ids") ids: Int): Observable<Unit>

    /**
     * 删除消息
     */
    @DELETE("/members/member-nocice-logs/{ids}")
    fun deleteMessage(@Path("ids") ids: Int): Observable<Unit>
}
