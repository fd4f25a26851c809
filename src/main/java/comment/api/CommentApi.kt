/*
 * Declares the Retrofit endpoints for member comments: listing a member's comments by status,
 * counting and paging one goods item's comments, and posting a new evaluation. Each call returns
 * an RxJava Observable.
 */
package comment.api

import com.dorlalio.dolamall.bean.comment.CommentBean
import com.dorlalio.dolamall.bean.comment.CommentNumBean
import com.dorlalio.dolamall.bean.comment.request.EvaluationRequest
import com.dorlalio.dolamall.bean.common.PageListResponse
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CommentApi  {

    @GET("/members/comments/list")
    fun getComments(
        @Query("comment_status") status: String,
        @Query("page_no") page_no: Int,
        @Query("page_size") page_size: Int
    ): Observable<PageListResponse<CommentBean>>


    @GET("members/comments/goods/{goodsId}/count")
    fun getCommentCount(
            @Path("goodsId") goodsId: Int
    ): Observable<CommentNumBean>

    /**
     * Retrofit leaves a query parameter out of the URL when its value is null, so passing null for
     * grade or have_image drops that filter from the request.
     */
    @GET("/members/comments/goods/{goodsId}")
    fun getGoodsComments(
        @Path("goodsId") goodsId: String,
        @Query("page_no") page_no: Int,
        @Query("page_size") page_size: Int,
        @Query("grade") grade: String?,
        @Query("comment_type") comment_type: String,
        @Query("have_image") have_image: Boolean?
    ): Observable<PageListResponse<CommentBean>>


    /**
     * The reply comes back as a raw ResponseBody, so the subscriber does any parsing.
     */
    @POST("/members/comments")
    fun submitComment(@Body request: EvaluationRequest): Observable<ResponseBody>

}
