package comment.list.presenter

import app.mvp.BasePresenter
import comment.list.model.CommentListModel

/**
 * 评论列表处理逻辑
 */
abstract class CommentListPresenter(v: CommentListView, m: CommentListModel) :
    BasePresenter<CommentListView, CommentListModel>(v, m) {

    /**
     * 加载更多评论
     * @param page 要获取第几页的数据
     */
    abstract fun loadComments(page: Int)

}
