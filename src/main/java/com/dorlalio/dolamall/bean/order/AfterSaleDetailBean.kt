/*
 * Groups an after-sale record with its goods; both start null, so readers must handle either one
 * missing.
 */
package com.dorlalio.dolamall.bean.order

class AfterSaleDetailBean {
    var refund_goods: List<RefundGoods>? = null
    var refund: AfterSaleBean? = null


    class RefundGoods {
        var goods_image: String? = null
        var price: String? = null
        var goods_name: String? = null
        var goods_sn: String? = null
        var spec_json: String? = null
        var return_num = 0
        var refund_sn: String? = null
        var id = 0
        var sku_id = 0
        var goods_id = 0
        var ship_num = 0
    }

    /**
     * No field here refers to Spec; RefundGoods keeps its specs as the plain string spec_json.
     */
    class Spec {
        var specId = 0
        var specName: String? = null
        var specValue: String? = null
        var specValueId = 0
        var specImage: String? = null
        var specType = 0
    }
}
