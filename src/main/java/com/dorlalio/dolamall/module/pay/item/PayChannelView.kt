/*
 * Shows the available payment channels as a vertical list, using an inner adapter bound to
 * adapter_pay_channel. The selection is tracked in two places: selectedPayChannel drives the check
 * mark, by comparing channel_type, and the adapter's selectedPosition lets clearSelection redraw
 * just the affected row. A tap on a row is passed to PayChannelClickListener, together with the
 * adapter, the channel and the holder. The adapter exposes the outer view, and the outer view
 * holds the change listener set through setOnPayChannelChanged.
 */
package com.dorlalio.dolamall.module.pay.item

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListAdapter
import app.pay.channelitem.PayChannelClickListener
import app.util.ViewUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.pay.PayChannel

class PayChannelView : RecyclerView {

    /**
     * A row is drawn checked when its channel_type equals this channel's type, so every row that
     * shares that type shows as checked.
     */
    var selectedPayChannel: PayChannel? = null
    var onPayChannelChangedListener: OnPayChannelChangedListener? = null


    /**
     * Setting this field alone does not attach the adapter, which is why each constructor also
     * calls setAdapter with it.
     */
    @JvmField
    var adapter: PayChannelAdapter? = null

    constructor(context: Context) : super(context) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = PayChannelAdapter()
        setAdapter(adapter)
    }

    constructor(context: Context, attrs: AttributeSet) :
            super(context, attrs) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = PayChannelAdapter()
        setAdapter(adapter)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = PayChannelAdapter()
        setAdapter(adapter)
    }

    /**
     * Does nothing when no row is selected (-1). Otherwise it clears both selection fields and
     * redraws only the old row; for example, with position 2 selected, row 2 rebinds, finds no
     * selected channel and loses its check. The change listener is not called.
     */
    fun clearSelection() {
        val oldPosition = adapter!!.selectedPosition
        if (oldPosition == -1) {
            return
        }
        adapter!!.selectedPosition = -1
        selectedPayChannel = null
        adapter!!.notifyItemChanged(oldPosition)
    }

    fun getSelectPayChannel(): PayChannel? {
        return selectedPayChannel
    }

    fun setOnPayChannelChanged(listener: OnPayChannelChangedListener?) {
        onPayChannelChangedListener = listener
    }

    inner class PayChannelAdapter : BaseListAdapter<PayChannel>(R.layout.adapter_pay_channel, null) {

        /**
         * Holds -1 when no row is selected.
         */
        var selectedPosition = -1

        /**
         * Gives code that holds only the adapter, such as the click listener, access to the
         * enclosing view.
         */
        val payChannelView: PayChannelView get() = this@PayChannelView

        override fun convert(holder: BaseViewHolder, channel: PayChannel) {
            // getViewOrNull lets the adapter skip a view that the item layout does not contain
            // instead of failing.
            val myImage = holder.getViewOrNull(R.id.payChannelItemImage) as ImageView?
            myImage?.let {
                ViewUtils.loadImage(
                        myImage,
                        channel.image
                )
            }

            val myName = holder.getViewOrNull(R.id.payChannelItemName) as TextView?
            myName?.text = channel.channel_name

            // Stays false when no channel is selected, so every row is drawn unchecked.
            var isChecked = false
            selectedPayChannel?.run {
                isChecked = channel_type == channel.channel_type
            }

            val select = holder.getViewOrNull(R.id.payChannelItemSelect) as ImageView?
            select?.let {
                select.isSelected = isChecked
            }
            // A new listener is set on each bind, so it always carries the channel and holder of
            // the current row.
            holder.itemView.setOnClickListener(PayChannelClickListener(this, channel, holder))


        }
    }


    /**
     * Callback for a channel change; the channel passed may be null.
     */
    interface OnPayChannelChangedListener {
        fun onPayChannelSelected(payChannel: PayChannel?)
    }


}
