/*
 * Declares Retrofit endpoints for trade payment: reading a bank-transfer record, submitting or
 * replacing its voucher, looking up the cashier order, listing pay channels, fetching checkout
 * parameters and starting a payment. Each call returns an RxJava Observable, so the request is
 * made when it is subscribed to.
 */
package e.a.a.a.u.api

import com.dorlalio.dolamall.bean.order.BankTransferVoucherBean
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.bean.pay.PayChannel
import com.dorlalio.dolamall.bean.pay.PayMethod
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TradeApi {
    /**
     * The leading slash makes Retrofit resolve every path from the host root, dropping any path
     * segments in the base URL.
     */
    @GET("/trade/transfer/{trade_sn}")
    fun getTransfer(@Path("trade_sn") sn: String): Observable<ResponseBody>

    @POST("/trade/transfer/voucher")
    fun submitVoucher(@Body voucherBean: BankTransferVoucherBean): Observable<ResponseBody>

    @PUT("/trade/transfer/voucher")
    fun updateVoucher(@Body voucherBean: BankTransferVoucherBean): Observable<ResponseBody>

    /**
     * Both queries are nullable; Retrofit leaves out a query parameter whose value is null, so
     * either number can be omitted.
     */
    @GET("/trade/orders/cashier")
    fun getCashierOrder(
        @Query("trade_sn") sn: String?,
        @Query("order_sn") orderSn: String?
    ): Observable<OrderBean>

    @GET("/order/payment/{client_type}")
    fun getPayChannels(
        @Path("client_type") clientType: String,
        @Query("trade_price") tradePrice: Double
    ): Observable<List<PayChannel>>

    @GET("/trade/checkout-params/{shipping_type}/{client_type}")
    fun getCheckoutParams(
        @Path("shipping_type") shippingType: String,
        @Path("client_type") clientType: String,
        @Query("trade_price") tradePrice: Double
    ): Observable<PayMethod>

    @POST("/order/payment/{trade_type}/{sn}")
    fun pay(
        @Path("trade_type") tradeType: String,
        @Path("sn") sn: String,
        @Query("channel_type") channelType: String,
        @Query("client_type") clientType: String,
        @Query("pay_mode") payMode:String
    ): Observable<ResponseBody>

}
