package comment.mvp

import com.dorlalio.dolamall.bean.comment.CommentBean
import com.dorlalio.dolamall.bean.common.PageListResponse
import comment.list.model.CommentListModel
import q.a.a.b.j

class CommentModelStub : CommentListModel {
    /**
     * Always throws, so this model must never be asked for comments.
     */
    override fun fetchComments(commentStatus: String, pageNo: Int): j<PageListResponse<CommentBean>> {
        // no implements
        throw Throwable("no implements this method")
    }
}
