/*
 * Renders a points summary row from one IntegralBean, writing consum_point and grade_point as
 * text. Unlike the history rows, it shows no reason or time.
 */
package app.integral.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.integral.IntegralBean

class IntegralSummaryAdapter : BaseQuickAdapter<IntegralBean, BaseViewHolder>(R.layout.item_integral_recycler) {
    override fun convert(holder: BaseViewHolder, bean: IntegralBean) {
        holder.setText(R.id.tvConsumption,bean.consum_point.toString()
        ).setText(R.id.tvGrade,bean.grade_point.toString())
    }
}
