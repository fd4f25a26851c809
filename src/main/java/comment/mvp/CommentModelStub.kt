/*
 * Comment list model whose fetchComments always throws a Throwable and never returns an
 * observable, so no caller can get data from it.
 */
package comment.mvp

import com.dorlalio.dolamall.bean.comment.CommentBean
import com.dorlalio.dolamall.bean.common.PageListResponse
import comment.list.model.CommentListModel
import io.reactivex.rxjava3.core.Observable

class CommentModelStub : CommentListModel {
    override fun fetchComments(commentStatus: String, pageNo: Int): Observable<PageListResponse<CommentBean>> {
        // no implements
        throw Throwable("no implements this method")
    }
}
