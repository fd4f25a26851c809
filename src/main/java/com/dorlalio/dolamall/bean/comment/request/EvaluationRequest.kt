/*
 * Holds one order's evaluation: per-item comments plus three integer scores that default to zero.
 */
package com.dorlalio.dolamall.bean.comment.request

class EvaluationRequest {
    var comments : List<GoodsCommentRequest>? = null
    var order_sn:String? = null
    var service_score : Int = 0
    var delivery_score : Int = 0
    var description_score : Int = 0
}
