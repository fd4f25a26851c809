package comment.list.presenter

import app.mvp.PresenterView
import com.dorlalio.dolamall.bean.comment.CommentBean

/**
 * 评论列表页接口
 */
interface CommentListView : PresenterView {

    /**
     * 获取评论的类型，（未评论/已评论）
     */
    fun getStatus(): String

    /**
     * 显示评论列表
     * @param success 是否请求成功
     * @param page 当前是第几页数据
     * @param data 评论数据
     */
    fun showComments(success: Boolean, page: Int, data: MutableList<CommentBean>?)

}
