/*
 * Screen callbacks. showList takes a page result or, on failure, append false with a null list.
 * showDetail takes one record's detail.
 */
package app.order.aftersale.list

import app.mvp.PresenterView
import com.dorlalio.dolamall.bean.order.AfterSaleBean
import com.dorlalio.dolamall.bean.order.AfterSaleDetailBean

interface AfterSaleListView : PresenterView {

    fun showList(append: Boolean, nextPage: Int, list: MutableList<AfterSaleBean>?)

    fun showDetail(bean: AfterSaleDetailBean)

}
