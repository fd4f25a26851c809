/*
 * Forwards a click on one order action button to the owning OrderButtonView's callback, picking
 * the method by the action id fixed at construction; ids 6 and 7 both reach onVoucherClick, with
 * status 1 or 2.
 */
package com.dorlalio.dolamall.module.order.item

import android.view.View

class OrderButtonClickListener(private val actionId : Int,private val owner : OrderButtonView) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Read at click time, so a rebound owner is seen; callback and orderBean are lateinit and
        // must be set before any click.
        val callback = owner.callback
        val position = owner.position
        val orderBean = owner.orderBean
        when(actionId){
            0 -> callback.onDetailsClick(position,orderBean)   //查看详情
            1 -> callback.onRefundClick(position,orderBean)   //退款
            2 -> callback.onCancelClick(position,orderBean)   //取消订单
            3 -> callback.onCommentClick(position,orderBean)  //评论
            4 -> callback.onPayClick(position,orderBean)      //支付
            5 -> callback.onReceiveClick(position,orderBean)  //确认收货
            6 -> callback.onVoucherClick(position,1,orderBean) //上传凭证
            7 -> callback.onVoucherClick(position,2,orderBean) //修改凭证
            else -> throw NullPointerException()
        }
    }
}
