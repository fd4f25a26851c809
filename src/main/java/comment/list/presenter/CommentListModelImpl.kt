/*
 * Fetches a member's comments through CommentApi. It passes the status and page number through
 * unchanged and fixes the page size at 20, so every page request asks for 20 items.
 */
package comment.list.presenter

import app.http.ServiceFactory
import com.dorlalio.dolamall.bean.comment.CommentBean
import com.dorlalio.dolamall.bean.common.PageListResponse
import comment.api.CommentApi
import comment.list.model.CommentListModel
import io.reactivex.rxjava3.core.Observable

class CommentListModelImpl : CommentListModel {

    override fun fetchComments(status: String, page: Int): Observable<PageListResponse<CommentBean>> {
        return ServiceFactory.create(CommentApi::class.java).getComments(status, page, 20)
    }

}
