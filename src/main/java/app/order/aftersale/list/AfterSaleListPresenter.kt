package app.order.aftersale.list

import android.content.Intent
import app.http.JsonHttpObserver
import com.dorlalio.dolamall.bean.common.PageListResponse
import com.dorlalio.dolamall.bean.order.AfterSaleBean

class AfterSaleListPresenter(
    v: AfterSaleListView
) : AfterSaleListPresenterBase(v, AfterSaleListRemoteDataSource()) {

    override fun loadList(page: Int) {
        model.getAfterSaleList(page).k(q.a.a.g.a.c_3).h(q.a.a.a.a.b.a())
            .a(object : JsonHttpObserver() {
                override fun onSuccess(data: Any?) {
                    // A null response calls nothing, so the shown list stays as it was.
                    val response = data as PageListResponse<AfterSaleBean>?
                    if (response != null) {
                        // Success always passes append true and hands the requested page back as
                        // nextPage.
                        view.showList(true, page, response.data)
                    }
                }

                // Failure is reported as append false, page 0 and a null list.
                override fun onFailure(code: Int, message: String?) {
                    // 通知列表加载失败
                    view.showList(false, 0, null)
                }
            })
    }

    override fun loadDetail(intent: Intent) {
        val saleSn = intent.getStringExtra("id")
        // Without an "id" extra, no detail request is made.
        if (saleSn != null) {
            model.getAfterSaleDetail(saleSn).k(q.a.a.g.a.c_3).h(q.a.a.a.a.b.a())
                .a(AfterSaleListDetailCallback(this))
        }
    }
}
