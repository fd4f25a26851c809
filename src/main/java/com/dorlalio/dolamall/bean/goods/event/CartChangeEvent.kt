/*
 * Describes a cart change by its kind. build sets only the kind and leaves goodsId at 0, and a
 * bare instance defaults to the join kind.
 */
package com.dorlalio.dolamall.bean.goods.event

class CartChangeEvent {
    companion object {
        const val CHANGE_TYPE_JOIN = 1
        const val CHANGE_TYPE_DELETE = 2
        const val CHANGE_TYPE_CLEAR = 3

        fun build(changeType : Int) : CartChangeEvent {
            val event = CartChangeEvent()
            event.changeType = changeType
            return event
        }
    }

    var goodsId: Int? = 0
    var changeType = CHANGE_TYPE_JOIN
}
