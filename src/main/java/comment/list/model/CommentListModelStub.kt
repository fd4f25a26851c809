/*
 * Implements CommentListModel without making any request: fetchComments throws a Throwable on
 * every call instead of returning an Observable.
 */
package comment.list.model

import com.dorlalio.dolamall.bean.comment.CommentBean
import com.dorlalio.dolamall.bean.common.PageListResponse
import io.reactivex.rxjava3.core.Observable

class CommentListModelStub : CommentListModel {

    override fun fetchComments(status: String, page: Int): Observable<PageListResponse<CommentBean>> {
        throw Throwable("no implements this method")
    }

}
