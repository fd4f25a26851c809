/*
 * Fulfils EvaluationModel by building a CommentApi service from ServiceFactory on each call and
 * forwarding the request unchanged to submitComment.
 */
package comment.edit.presenter

import app.http.ServiceFactory
import com.dorlalio.dolamall.bean.comment.request.EvaluationRequest
import comment.api.CommentApi
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

class EvaluationModelImpl : EvaluationModel {

    override fun submitEvaluation(request: EvaluationRequest): Observable<ResponseBody> {
        return ServiceFactory.create(CommentApi::class.java).submitComment(request)
    }

}
