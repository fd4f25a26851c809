package comment.edit.presenter

import android.content.Intent
import app.mvp.BasePresenter

/**
 * 评论业务逻辑处理
 */
abstract class EvaluationPresenter(v: EvaluationView, m: EvaluationModel) :
    BasePresenter<EvaluationView, EvaluationModel>(v, m) {

    /**
     * 获取Activity跳转传递的数据
     */
    abstract fun handleIntent(intent: Intent)

    /**
     * 提交评论
     */
    abstract fun submit()

}
