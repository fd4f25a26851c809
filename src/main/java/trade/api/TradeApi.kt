/*
 * Declares for Retrofit the HTTP routes for orders, after-sales refunds and returns, checkout
 * parameters, member addresses and carts. ServiceFactory turns the interface into a working
 * client, as OrderListModelImpl does on every call. Routes that begin with "/" resolve against the
 * host of the client's base URL, and braces in a route are filled from the matching Path argument.
 * fetchUrl instead takes a full address through @Url and adds a NewBaseUrl request header. Most
 * methods return the raw ResponseBody for the caller to parse; getOrder and getCheckoutParams are
 * converted to OrderBean and TradeParams.
 */
package trade.api

import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.bean.order.TradeParams
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The order list uses getOrder, cancelOrder, confirmReceipt and getOrders. getOrders gets the
 * fragment's "type" (or "ALL"), the page number and a size of 20; page 2 of all orders sends
 * order_status=ALL, page_no=2, page_size=20. applyRefund and applyReturnGoods take the same eleven
 * arguments in the same order and differ in route. Every POST here sends its values as path or
 * query parameters, never as a request body, so a reason, remark or bank field becomes part of the
 * request URL.
 */
interface TradeApi {


    /**
     * 请求指定地址
     * @param url   完整地址
     */
    @Headers("NewBaseUrl:https://api.store.example")
    @GET
    fun fetchUrl(@Url url: String): Observable<ResponseBody>

    /**
     * 完成收货
     * @param order_sn   订单编号
     */
    @POST("/trade/orders/{order_sn}/rog")
    fun confirmReceipt(@Path("order_sn") order_sn: String): Observable<ResponseBody>

    /**
     * 获取订单详情
     * @param order_sn   订单编号
     */
    @GET("/trade/orders/{order_sn}")
    fun getOrder(@Path("order_sn") order_sn: String): Observable<OrderBean>

    /**
     * 获取订单列表
     * @param status   订单状态
     * @param page_no   当前页面
     * @param page_size  每页数量
     */
    @GET("/trade/orders")
    fun getOrders(
        @Query("order_status") status: String,
        @Query("page_no") page_no: Int,
        @Query("page_size") page_size: Int
    ): Observable<ResponseBody>

    /**
     * 获取退货/退款详情
     * @param sn   订单编号
     */
    @GET("/after-sales/refund/{sn}")
    fun getRefundDetail(@Path("sn") sn: String):  Observable<ResponseBody>

    /**
     * 获取退货/退款记录
     */
    @GET("/after-sales/refunds")
    fun getRefunds(
        @Query("page_no") page_no: Int,
        @Query("page_size") page_size: Int
    ): Observable<ResponseBody>

    /**
     * 申请退款
     *
     */
    @POST("/after-sales/refunds/apply")
    fun applyRefund(
        @Query("order_sn") order_sn: String,
        @Query("sku_id") sku_id: Int,
        @Query("return_num") return_num: Int,
        @Query("refund_reason") refund_reason:String,
        @Query("account_type") account_type: String,
        @Query("return_account") return_account: String,
        @Query("customer_remark") customer_remark: String,
        @Query("bank_name") bank_name: String,
        @Query("bank_account_number") bank_account_number: String,
        @Query("bank_account_name") bank_account_name:String,
        @Query("bank_deposit_name") bank_deposit_name: String,
    ): Observable<ResponseBody>

    /**
     * 申请退货
     *
     */
    @POST("/after-sales/return-goods/apply")
    fun applyReturnGoods(
        @Query("order_sn") order_sn: String,
        @Query("sku_id") sku_id: Int,
        @Query("return_num") return_num: Int,
        @Query("refund_reason") refund_reason:String,
        @Query("account_type") account_type: String,
        @Query("return_account") return_account: String,
        @Query("customer_remark") customer_remark: String,
        @Query("bank_name") bank_name: String,
        @Query("bank_account_number") bank_account_number: String,
        @Query("bank_account_name") bank_account_name:String,
        @Query("bank_deposit_name") bank_deposit_name: String,
    ): Observable<ResponseBody>



    /**
     * 获取退款/退货申请信息
     * @param order_sn 订单编号
     * @param sku_id   sku编号
     */
    @GET("/after-sales/refunds/apply/{order_sn}")
    fun getRefundPreview(
        @Path("order_sn") order_sn: String,
        @Query("sku_id") sku_id: Int
    ): Observable<ResponseBody>

    /**
     * 取消订单
     * @param order_sn   订单编号
     * @param reason   取消原因
     */
    @POST("/trade/orders/{order_sn}/cancel")
    fun cancelOrder(@Path("order_sn") order_sn: String, @Query("reason") reason: String): Observable<ResponseBody>

    /**
     * 获取结算参数
     */
    @GET("/trade/checkout-params")
    fun getCheckoutParams(): Observable<TradeParams>

    /**
     * 设置地址
     * @param address_id   地址编号
     */
    @POST("/trade/checkout-params/address-id/{address_id}")
    fun setAddressId(@Path("address_id") address_id: Int): Observable<ResponseBody>

    /**
     * 获取地址
     * @param id  地址编号
     */
    @GET("/members/address/{id}")
    fun getAddress(@Path("id") id: Int): Observable<ResponseBody>

    /**
     * 设置买家留言
     * @param remark  买家留言
     */
    @POST("/trade/checkout-params/remark")
    fun setRemark(@Query("remark") remark: String): Observable<ResponseBody>

    /**
     * 设置支付方式
     * @param payment_type 支付方式
     */
    @POST("/trade/checkout-params/payment-type")
    fun setPaymentType(@Query("payment_type") payment_type: String): Observable<ResponseBody>

    /**
     * 设置配送方式
     * @param shipping_type 配送方式
     */
    @POST("/trade/checkout-params/shipping-type")
    fun setShippingType(@Query("shipping_type") shipping_type: String): Observable<ResponseBody>

    /**
     * 获取购物车数据
     * @param show_type 显示类型
     * @param way 渠道
     */
    @GET("/trade/carts/{show_type}")
    fun getCarts(@Path("show_type") show_type: String, @Query("way") way: String): Observable<ResponseBody>

    /**
     * 创建交易单
     * @param client 客户端
     * @param way    渠道
     */
    @POST("/trade/create")
    fun createTrade(@Query("client") client: String, @Query("way") way: String): Observable<ResponseBody>
}
