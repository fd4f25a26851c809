package comment.edit.presenter

import app.mvp.Model
import com.dorlalio.dolamall.bean.comment.request.EvaluationRequest
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

/**
 * 编辑评论请求接口
 */
interface EvaluationModel : Model {

    /**
     * @param request 提交评论的请求体
     * @return Observable<ResponseBody>
     */
    fun submitEvaluation(request: EvaluationRequest): Observable<ResponseBody>

}
