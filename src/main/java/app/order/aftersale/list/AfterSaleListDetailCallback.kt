/*
 * Receives the decoded after-sale detail and, when it is non-null, passes it to the list
 * presenter's view through showDetail. A null body is ignored.
 */
package app.order.aftersale.list

import app.http.JsonHttpObserver
import com.dorlalio.dolamall.bean.order.AfterSaleDetailBean

class AfterSaleListDetailCallback(private val presenter: AfterSaleListPresenter) : JsonHttpObserver<AfterSaleDetailBean>() {
    override fun onSuccess(data: AfterSaleDetailBean?) {
        val bean: AfterSaleDetailBean? = data as AfterSaleDetailBean?
        if (bean != null) {
            presenter.view.showDetail(bean)
        }
    }
}
