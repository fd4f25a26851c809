/*
 * Presenter for the after-sale list and detail screens, backed by AfterSaleListRemoteDataSource.
 * Requests subscribe on the IO scheduler and deliver their results on the Android main thread.
 */
package app.order.aftersale.list

import android.content.Intent
import app.http.JsonHttpObserver
import com.dorlalio.dolamall.bean.common.PageListResponse
import com.dorlalio.dolamall.bean.order.AfterSaleBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class AfterSaleListPresenter(
    v: AfterSaleListView
) : AfterSaleListPresenterBase(v, AfterSaleListRemoteDataSource()) {

    override fun loadList(page: Int) {
        model.getAfterSaleList(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<PageListResponse<AfterSaleBean>>() {
                override fun onSuccess(data: PageListResponse<AfterSaleBean>?) {
                    val response = data as PageListResponse<AfterSaleBean>?
                    if (response != null) {
                        // The requested page number is passed back unchanged as nextPage. A null
                        // body makes no view call.
                        view.showList(true, page, response.data)
                    }
                }

                // The failure code and message are dropped. The view only sees append false, page
                // 0 and a null list.
                override fun onFailure(code: Int, message: String?) {
                    // 通知列表加载失败
                    view.showList(false, 0, null)
                }
            })
    }

    override fun loadDetail(intent: Intent) {
        // Without an "id" extra no request is sent, and the view gets no callback.
        val saleSn = intent.getStringExtra("id")
        if (saleSn != null) {
            model.getAfterSaleDetail(saleSn).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(AfterSaleListDetailCallback(this))
        }
    }
}
