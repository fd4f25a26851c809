package comment.list.model

import app.mvp.Model
import com.dorlalio.dolamall.bean.comment.CommentBean
import com.dorlalio.dolamall.bean.common.PageListResponse
import io.reactivex.rxjava3.core.Observable

/**
 * 评论列表请求接口
 */
interface CommentListModel : Model {

    /**
     * @param status 评论的类型，（未评论/已评论）
     * @param page 查询第几页的评论数据
     * @return Observable<PageListResponse<CommentBean>>
     */
    fun fetchComments(status: String, page: Int): Observable<PageListResponse<CommentBean>>

}
