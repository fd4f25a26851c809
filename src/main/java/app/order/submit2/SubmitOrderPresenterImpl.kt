/*
 * Drives the submit-order screen: each request runs on the io scheduler, delivers on the main
 * thread and is cut off at the host activity's DESTROY event, so every request-making method first
 * checks that the view is a BaseRxLifecycleActivity and throws IllegalArgumentException otherwise.
 * loadTradeParams chains two requests, showing the params and then looking up their address
 * through AddressCallback; refreshDefaultAddress saves the view's address and then reloads the
 * trade. submitOrder checks the address, then creates the trade for amounts at or below zero or
 * opens the pay activity otherwise. updateCouponInfo only counts and sends no request.
 */
package app.order.submit2

import android.content.Context
import android.content.Intent
import app.http.HttpObserver
import app.http.JsonHttpObserver
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.bean.order.SubmitBean
import com.dorlalio.dolamall.bean.order.SubmitCartBean
import com.dorlalio.dolamall.bean.order.TradeBean
import com.dorlalio.dolamall.bean.order.TradeParams
import com.dorlalio.dolamall.module.pay.order_pay.SubmitOrderPayActivity
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import com.blankj.utilcode.util.LogUtils
import app.util.ViewUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class SubmitOrderPresenterImpl(v: SubmitOrderView)
    : SubmitOrderPresenter(v, SubmitOrderModelImpl()) {

    override fun loadAddresses() {
        val baseView = view
        // lifecycleSubject supplies the events bindUntilEvent watches, which is why the view must
        // be this activity type; a view of another type fails before any request is sent.
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        model.getSubmitCart()
            .compose(RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<MutableList<AddressBean>>() {
                override fun onSuccess(data: MutableList<AddressBean>?) {
                    // data may be null; it is passed on as is for the view to handle.
                    view.showAddressList(data)
                }
            })
    }

    override fun loadTradeParams() {
        val baseView = view
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        model.getTradeParams()
            .compose(RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<TradeParams>() {
                override fun onFailure(code: Int, message: String?) {
                    view.showError("getTradParams", message)
                }

                override fun onSuccess(entity: TradeParams?) {
                    // A null entity ends here, so neither showTradeParams nor the address lookup
                    // happen.
                    entity?.run {
                        view.showTradeParams(this)
                        /* 查询交易参数中的地址 */
                        val currentView = view
                        if (currentView !is BaseRxLifecycleActivity<*>) {
                            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
                        }
                        // address_id is read from the received TradeParams (the run receiver), so
                        // this second request starts only after the first succeeds with a non-null
                        // body.
                        model.getTradeByAddress(address_id)
                            .compose(RxLifecycle.bindUntilEvent(currentView.lifecycleSubject, ActivityEvent.DESTROY))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(AddressCallback(this@SubmitOrderPresenterImpl))
                    }
                }
            })
    }

    override fun loadTrade() {
        val baseView = view
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        // The cart query uses the view's getType2() and getFrom() values; the trade is only shown
        // when the parsed SubmitBean is non-null.
        model.getTradeDetail(view.getType2(), view.getFrom())
            .compose(RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<SubmitBean>(true, true, view) {
                override fun onFailure(code: Int, message: String?) {
                    view.showError("getTrade", message)
                }

                override fun onSuccess(data: SubmitBean?) {
                    data?.let {
                        view.showTrade(it)
                    }
                }
            })
    }

    override fun refreshDefaultAddress() {
        // With no address on the view, id falls back to 0 and is still sent, e.g. getAddress()
        // null gives updateAddress(0).
        val id = view.getAddress()?.addr_id ?: 0
        val baseView = view
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        model.updateAddress(id)
            .compose(RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<String>() {
                override fun onSuccess(data: String?) {
                    // Runs only after the server accepts the address: the view is re-shown its own
                    // current address, then loadTrade fetches the trade again.
                    view.showAddress(view.getAddress())
                    loadTrade()
                }
            })
    }

    override fun setRemark(remark: String) {
        val baseView = view
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        model.saveRemark(remark)
            .compose(RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<String>() {
                override fun onFailure(code: Int, message: String?) {
                    // A null error message is reported as an empty string; success echoes the
                    // remark that was sent.
                    view.onFieldUpdated(false, "remark", message ?: "")
                }

                override fun onSuccess(data: String?) {
                    view.onFieldUpdated(true, "remark", remark)
                }
            })
    }

    override fun setShippingType(type: String) {
        val baseView = view
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        model.getDeliveryFee(type)
            .compose(RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<String>() {
                override fun onFailure(code: Int, message: String?) {
                    view.onFieldUpdated(false, "shipping", message ?: "")
                }

                override fun onSuccess(data: String?) {
                    LogUtils.d("设置配送方式成功")
                    // Reports the shipping type that was sent, not a value from the response, so
                    // callers see e.g. "PICK_UP" after success.
                    view.onFieldUpdated(true, "shipping", type)
                }
            })
    }

    /**
     * 金额不大于 0 时直接提交交易，否则进入支付页面
     * @param deliveryType    配送方式
     */
    override fun submitOrder(price: Double, deliveryType: String) {
        // Both must hold: a missing address is accepted whenever isAddressRequired() is false.
        if (view.getAddress() == null && view.isAddressRequired()) {
            ViewUtils.showToast(this, ViewUtils.getString(R.string.hint_input_address))
            return
        }

        // Example: price 0.0 (or a negative total) creates the trade directly with getNativeTrade;
        // price 12.5 skips any request and opens SubmitOrderPayActivity.
        if (price <= 0) {
            val baseView = view
            if (baseView !is BaseRxLifecycleActivity<*>) {
                throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
            }
            model.getNativeTrade(view.getFrom())
                .compose(RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : JsonHttpObserver<TradeBean>(true, true, view) {
                    override fun onSuccess(data: TradeBean?) {
                        LogUtils.log(
                            3,
                            SubmitOrderPresenterImpl::class.java.simpleName,
                            "提交订单返回的交易号 = ${data?.trade_sn ?: "空"}"
                        )

                        // Success is reported with an empty message and the returned TradeBean,
                        // which may be null.
                        view.showPayInfo(true, "", data)
                    }

                    override fun onFailure(code: Int, message: String?) {
                    }
                })
        } else {
            // The pay screen gets the amount as value, the delivery type as type and the view's
            // getFrom() as from, started from the view's hostActivity.
            val context: Context = view.hostActivity
            val from = view.getFrom()
            val intent = Intent(context, SubmitOrderPayActivity::class.java)
            intent.putExtra("value", price)
            intent.putExtra("type", deliveryType)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }

    /**
     * 统计优惠券的张数
     */
    override fun updateCouponInfo(list: MutableList<SubmitCartBean>, price: String) {
        // count is the number of coupons with enable == 1 across all carts, while hasCoupon turns
        // true as soon as any cart has a coupon, enabled or not; e.g. carts with enable values [1,
        // 0] and a null list give count 1, hasCoupon true; all null or empty lists give 0 and
        // false.
        var count = 0
        var hasCoupon = false
        list.forEach {
            val coupons = it.coupon_list
            coupons?.forEach {
                count += if (it.enable == 1) 1 else 0
                hasCoupon = true
            }
        }

        view.showCouponInfo(count, price, hasCoupon)
    }

    override fun setPayType(type: String) {
    }

}
