/*
 * Shows each station message with its receive time and content, coloring unread ones black and
 * read ones gray.
 */
package app.station.message.adapter

import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import app.util.ViewUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.station.StationMessageBean

class StationMessageAdapter : BaseQuickAdapter<StationMessageBean, BaseViewHolder>(R.layout.item_station_message_recycler) {

    override fun convert(holder: BaseViewHolder, item: StationMessageBean) {
        // receive_time is multiplied by 1000 to give the milliseconds that millis2String takes,
        // e.g. 1700000000 becomes 1700000000000.
        holder.setText(R.id.tvMessageTime, TimeUtils.millis2String(item.receive_time.toLong() * 1000L))
            .setText(R.id.tvMessageContent, item.content)

        val textView = holder.getView<TextView>(R.id.tvMessageContent)

        // Only is_read == 0 counts as unread; any other value is shown gray.
        if (item.is_read == 0) {
            textView.setTextColor(ViewUtils.getColor(R.color.black_typeface))
        } else {
            textView.setTextColor(ViewUtils.getColor(R.color.gray_typeface))
        }
    }
}
