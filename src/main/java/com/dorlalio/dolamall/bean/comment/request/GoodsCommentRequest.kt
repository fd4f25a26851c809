/*
 * Holds one item's comment keyed by sku_id, with grade defaulting to "good".
 */
package com.dorlalio.dolamall.bean.comment.request

class GoodsCommentRequest {
    var sku_id : Int = 0
    var grade : String? = "good"
    var content : String? = null
    var images:List<String>? = null
}
