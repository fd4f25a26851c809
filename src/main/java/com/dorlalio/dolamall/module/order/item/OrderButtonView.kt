/*
 * A row of order action buttons. setData hides every child, then shows only those that the order's
 * allowable-operations flags permit. setClickListeners ties each button, found by view id, to an
 * OrderButtonClickListener. That listener reads this view's callback, position and orderBean when
 * clicked. The owner must assign callback and position and call setData before any click, since
 * orderBean and callback are lateinit.
 */
package com.dorlalio.dolamall.module.order.item

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.ext.setVisible

class OrderButtonView : LinearLayout {

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_order_button_list, this)
        setClickListeners()
        position = RecyclerView.NO_POSITION
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.view_order_button_list, this)
        setClickListeners()
        position = RecyclerView.NO_POSITION
    }

    /**
     * Assigned only by setData and read by each OrderButtonClickListener on click.
     */
    lateinit var orderBean : OrderBean
    lateinit var callback : OrderButtonCallback
    /**
     * Position handed back to the callback; it stays RecyclerView.NO_POSITION until the owner
     * assigns it.
     */
    var position: Int = RecyclerView.NO_POSITION

    /**
     * 设置 文本的可见性
     */
    private fun setTextVisible(vararg positions : Int){
        // These are child indices in the inflated layout, not view ids, so they depend on the
        // child order in view_order_button_list.
        positions.forEach { position ->
            getChildAt(position).setVisible(true)
        }
    }

    /**
     * 设置点击回调
     * @see OrderButtonClickListener.onClick
     */
    fun setClickListeners(){
        findViewById<TextView>(ViewIds.orderDetails).setOnClickListener(OrderButtonClickListener(0,this))
        findViewById<TextView>(ViewIds.orderRefund).setOnClickListener(OrderButtonClickListener(1,this))
        findViewById<TextView>(ViewIds.orderCancel).setOnClickListener(OrderButtonClickListener(2,this))
        findViewById<TextView>(ViewIds.orderGoComment).setOnClickListener(OrderButtonClickListener(3,this))
        findViewById<TextView>(ViewIds.orderPay).setOnClickListener(OrderButtonClickListener(4,this))
        findViewById<TextView>(ViewIds.orderRog).setOnClickListener(OrderButtonClickListener(5,this))
        findViewById<TextView>(ViewIds.orderUploadVoucher).setOnClickListener(OrderButtonClickListener(6,this))
        findViewById<TextView>(ViewIds.orderUpdateVoucher).setOnClickListener(OrderButtonClickListener(7,this))
    }

    fun setData(data: OrderBean){
        orderBean = data
        val orderState = data.order_operate_allowable_vo

        // Hides every child first so that buttons shown for an earlier order do not remain when
        // this view is rebound.
        val reps = childCount
        repeat(reps){
            getChildAt(it).setVisible(false)
        }
        // With no allowable-operations object, all buttons stay hidden.
        orderState?.run {
            if(this.allow_apply_service){
            }
            if(this.allow_service_cancel){
                setTextVisible(1) //取消退款
            }
            if(this.allow_cancel){
                setTextVisible(2) //取消订单
            }
            if(this.allow_comment){
                setTextVisible(3) //评论
            }
            if(this.allow_pay){
                setTextVisible(5)//支付
            }
            if(this.allow_rog){
                setTextVisible(6)//确认收货
            }
            // Details shows only when none of these five flags is set. Voucher flags are not
            // counted, so an order with only allow_submit_voucher shows children 0 and 7.
            if(!this.allow_service_cancel
                && !this.allow_cancel
                && !this.allow_comment
                && !this.allow_pay
                && !this.allow_rog){
                setTextVisible(0) //查看详情
            }
            if (this.allow_submit_voucher) {
                setTextVisible(7)//新增转账凭证
            }
            if (this.allow_edit_voucher) {
                setTextVisible(8)//编辑转账凭证
            }
        }
    }



    /**
     * Each method gets the position and order that are current when the button is clicked.
     */
    interface OrderButtonCallback{
        fun onDetailsClick(position : Int,orderBean: OrderBean)
        fun onRefundClick(position : Int,orderBean: OrderBean)
        fun onCancelClick(position : Int,orderBean: OrderBean)
        fun onCommentClick(position: Int,orderBean: OrderBean)
        fun onPayClick(position: Int,orderBean: OrderBean)
        fun onReceiveClick(position: Int,orderBean: OrderBean)
        /**
         * status is 1 for uploading a voucher and 2 for editing one, as OrderButtonClickListener
         * passes it.
         */
        fun onVoucherClick(position: Int ,status: Int,orderBean: OrderBean)
    }
}
