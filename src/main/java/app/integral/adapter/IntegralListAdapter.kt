/*
 * Renders one points-history row per IntegralBean, showing the reason, a formatted time and the
 * consumed and grade points.
 */
package app.integral.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.integral.IntegralBean

class IntegralListAdapter : BaseQuickAdapter<IntegralBean, BaseViewHolder>(R.layout.item_integral_list_recycler) {

    override fun convert(holder: BaseViewHolder, bean: IntegralBean) {
        // time holds seconds and becomes Long before the ×1000, so 1,600,000,000 gives
        // 1,600,000,000,000 ms without 32-bit overflow.
        holder.setText(R.id.tvReason,bean.reason)
            .setText(R.id.tvTime,TimeUtils.millis2String(bean.time.toLong()*1000))
            .setText(R.id.tvConsum,bean.consum_point.toString())
            .setText(R.id.tvGrade,bean.grade_point.toString())
    }

}
