/*
 * Holds one comment record: its author, the goods and sku it rates, the text, a grade, an optional
 * store reply and an image list. Nested classes model the goods image, the per-shop scores and the
 * reply. Numeric fields start at zero and object fields at null, so any value that is never set
 * stays zero or null.
 */
package com.dorlalio.dolamall.bean.comment

class CommentBean {
    var member_name: String? = null
    var member_face: String? = null
    var comment_id = 0
    var seller_id = 0
    var have_image = 0
    var parent_id = 0
    var member_id = 0
    var content: String? = null
    var sku_id = 0
    var order_sn: String? = null
    var goods_id = 0
    var goods_name: String? = null
    var goods_images: GoodsImagesBean? = null
    var member_shop_score: MemberShopScoreBean? = null
    var grade: String? = null
    var status = 0
    var create_time = 0
    var audit_status: String? = null
    var reply: StoreReplay? = null
    /**
     * Typed Any?, so this class does not fix the shape of a follow-up comment.
     */
    var additional_comment: Any? = null
    var reply_status = 0
    var comments_type: String? = null
    var images: List<String>? = null

    class GoodsImagesBean {
        var img_id = 0
        var goods_id = 0
        var small: String? = null
        var sort = 0
        var lang: String? = null
        var original: String? = null
        var thumbnail: String? = null
        var tiny: Any? = null
        var big: String? = null
        var isdefault = 0
    }

    class MemberShopScoreBean {
        var score_id = 0
        var seller_id = 0
        var member_id = 0
        var order_sn: String? = null
        var delivery_score = 0
        var description_score = 0
        var service_score = 0
    }

    class StoreReplay {
        var comment_id: Int? = 0
        var reply_id: Int? = 0
        /**
         * A nullable Long here, while the outer comment's create_time is a plain Int.
         */
        var create_time: Long? = 0
        var content: String? = null
        var reply_type: String? = null
    }
}
