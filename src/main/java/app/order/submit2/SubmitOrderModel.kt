/*
 * Declares the requests behind order submission; every call returns an Observable of the raw
 * response body except getTradeParams, which yields parsed TradeParams.
 */
package app.order.submit2

import app.mvp.Model
import com.dorlalio.dolamall.bean.order.TradeParams
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

interface SubmitOrderModel : Model {

    /**
     * SubmitOrderModelImpl sends type as the trade's shipping type here.
     */
    fun getDeliveryFee(type: String): Observable<ResponseBody>

    fun getTradeDetail(type: String, from: String): Observable<ResponseBody>

    /* 查询所有配送地址信息 */
    fun getSubmitCart(): Observable<ResponseBody>

    /* 保存订单留言 */
    fun saveRemark(remark: String): Observable<ResponseBody>

    /* 查询地址详情 */
    fun getTradeByAddress(addrId: Int): Observable<ResponseBody>

    /* 设置交易的配送地址 */
    fun updateAddress(addrId: Int): Observable<ResponseBody>

    fun getTradeParams(): Observable<TradeParams>

    fun getNativeTrade(way: String): Observable<ResponseBody>
}
