/*
 * Handles a tap on a payment channel row by making it the selected channel, redrawing the previous
 * and new rows, and then notifying any registered listener.
 */
package app.pay.channelitem

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.bean.pay.PayChannel
import com.dorlalio.dolamall.module.pay.item.PayChannelView

class PayChannelClickListener(
    val adapter: PayChannelView.PayChannelAdapter,
    val channel: PayChannel,
    val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        val p = adapter.payChannelView
        if (p.selectedPayChannel?.channel_type == channel.channel_type) {
            return
        }
        p.selectedPayChannel = channel
        // The old row is refreshed before its position is overwritten, so moving the selection
        // from 1 to 3 redraws row 1 and then row 3.
        adapter.notifyItemChanged(adapter.selectedPosition)
        adapter.selectedPosition = holder.absoluteAdapterPosition
        adapter.notifyItemChanged(adapter.selectedPosition)
        if (p.onPayChannelChangedListener != null) p.onPayChannelChangedListener!!.onPayChannelSelected(channel)
    }
}
