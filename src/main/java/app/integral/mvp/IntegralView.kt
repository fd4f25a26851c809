/*
 * View contract for the points screen. It supplies pointsType and receives summary results as a
 * list and history results page by page.
 */
package app.integral.mvp

import app.mvp.PresenterView
import com.dorlalio.dolamall.bean.integral.IntegralBean

interface IntegralView : PresenterView {

    /** 积分类型 */
    val pointsType: String?

    /** 显示汇总加载结果 */
    fun showList(success: Boolean, list: List<IntegralBean>?)

    /** 显示明细加载结果 */
    fun showPage(success: Boolean, page: Int, list: List<IntegralBean>?)

}
