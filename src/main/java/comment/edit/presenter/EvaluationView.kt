/*
 * Contract the evaluation screen implements so the presenter can show the order, read the request
 * to submit and report success.
 */
package comment.edit.presenter

import app.mvp.PresenterView
import com.dorlalio.dolamall.bean.comment.request.EvaluationRequest
import com.dorlalio.dolamall.bean.order.OrderBean

/**
 * 评论页面接口
 */
interface EvaluationView : PresenterView {

    fun showOrder(order: OrderBean)

    /**
     * 获取提交的请求体
     */
    fun buildRequest(): EvaluationRequest

    /**
     * 显示提交成功
     */
    fun showSubmitted()

}
