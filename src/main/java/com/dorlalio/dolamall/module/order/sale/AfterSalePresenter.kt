/*
 * Drives the after-sale refund screen: it fetches the item's refund info, offers refund reasons
 * and refund methods in two option pickers, and submits the refund. Every network call runs on the
 * io scheduler, delivers on the main thread and is tied to the host activity's lifetime through
 * bindToLifeCycle. handleIntent has to run first, because it stores the order number that both
 * submit paths send. Picker choices go back to the view as text, and a successful submission calls
 * hideLoading2.
 */
package com.dorlalio.dolamall.module.order.sale

import android.content.Intent
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.ReasonBean
import com.dorlalio.dolamall.bean.order.requset.AfterRequest
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.http.JsonHttpObserver
import app.order.aftersale.AfterSaleApi
import app.order.aftersale.AfterSalePresenterBase
import app.order.aftersale.AfterSaleRepository
import app.order.aftersale.AfterSaleView
import app.order.aftersale.AfterSaleDetailCallback
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.KeyboardUtils

class AfterSalePresenter(v: AfterSaleView) : AfterSalePresenterBase(v, AfterSaleRepository()) {

    /**
     * Rebuilt by each successful loadData and indexed by the reason picker, so its order is the
     * server's reason order.
     */
    private var reasons: MutableList<String>? = null
    private var refundMethods: Array<String>? = null
    /**
     * Stays empty until handleIntent finds an "id" extra.
     */
    private var orderSn = ""

    /**
     * Built on first use with the host activity of that moment. Picking option n passes reasons[n]
     * to showError; for example, with three reasons loaded, picking the second sends reasons[1].
     */
    private val reasonPicker by lazy {
        val activity = view.hostActivity
        val listener = OnOptionsSelectListener { options1, _, _, _ ->
            reasons?.let {
                view.showError(it[options1])
            }
        }
        OptionsPickerView<String>(PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS).apply {
            context = activity
            optionsSelectListener = listener
            textContentCancel = view.hostActivity.getString(R.string.取消)
            textContentConfirm = view.hostActivity.getString(R.string.确定)
        })
    }

    private val methodPicker by lazy {
        val activity = view.hostActivity
        // refundMethods is assigned in submit, the only place this picker is shown, and the
        // non-null assertion relies on that.
        val listener = OnOptionsSelectListener { options1, _, _, _ ->
            view.showPrompt(refundMethods!![options1])
        }
        OptionsPickerView<String>(PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS).apply {
            context = activity
            optionsSelectListener = listener
            textContentCancel = view.hostActivity.getString(R.string.取消)
            textContentConfirm = view.hostActivity.getString(R.string.确定)
        })
    }

    // Binds the stream to the hosting activity until it is destroyed.
    private fun <T : Any> Observable<T>.bindToLifeCycle(): Observable<T> {
        // Throws IllegalArgumentException when the view is not a BaseRxLifecycleActivity, so every
        // request here needs such a host. The chain stops once the activity emits DESTROY.
        val baseView = view
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        return compose(RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, ActivityEvent.DESTROY))
    }

    override fun handleIntent(intent: Intent) {
        // mData defaults to 0 when absent. With no "id" extra, no request is made and orderSn
        // stays empty.
        val data = intent.getIntExtra("mData", 0)
        intent.getStringExtra("id")?.let {
            orderSn = it
            (model as AfterSaleApi).getRefundInfo(it, data)
                    .bindToLifeCycle()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AfterSaleDetailCallback(this, true, true, view))
        }
    }

    override fun loadData() {
        (model as AfterSaleApi).getRefundReasons()
                .bindToLifeCycle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : JsonHttpObserver<List<ReasonBean>>(true, true, view) {
                    // A null body shows nothing. Otherwise the list is rebuilt from scratch, so
                    // repeated taps never duplicate reasons, and the keyboard is hidden before the
                    // picker opens.
                    override fun onSuccess(data: List<ReasonBean>?) {
                        data?.let {
                            reasons = arrayListOf()
                            it.forEach { reason ->
                                reasons?.add(reason.code_text)
                            }
                            reasonPicker.setPicker(reasons)
                            KeyboardUtils.hideSoftInput(this@AfterSalePresenter.view.hostActivity)
                            reasonPicker.show()
                        }
                    }
                })
    }

    override fun submit() {
        // The method list is read again from resources on every call, and the picker gets a
        // mutable copy of it.
        refundMethods = (view.hostActivity.resources.getStringArray(R.array.refund_method))
        methodPicker.setPicker(refundMethods!!.toMutableList())
        KeyboardUtils.hideSoftInput(view.hostActivity)
        methodPicker.show()
    }

    override fun submitRequest(request: AfterRequest) {
        // serviceType 0 sends applyRefundWithVoucher, and any other value sends applyRefund with
        // the same arguments. Each field asserted with !! must be non-null or a
        // NullPointerException is thrown before any request starts, while a null customer_remark
        // is sent as an empty string.
        if (request.serviceType == 0) {
            (this.model as AfterSaleApi).applyRefundWithVoucher(
                    orderSn,
                    request.sku_id,
                    request.return_num,
                    request.refund_reason!!,
                    request.account_type!!,
                    request.return_account!!,
                    request.customer_remark ?: "",
                    request.bank_name!!,
                    request.bank_account_number!!,
                    request.bank_account_name!!,
                    request.bank_deposit_name!!)
                    .bindToLifeCycle()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : JsonHttpObserver<Unit>(true, true, view) {
                        override fun onSuccess(data: Unit?) {
                            this@AfterSalePresenter.view.hideLoading2()
                        }
                    })
        } else {
            (this.model as AfterSaleApi).applyRefund(
                    orderSn,
                    request.sku_id,
                    request.return_num,
                    request.refund_reason!!,
                    request.account_type!!,
                    request.return_account!!,
                    request.customer_remark ?: "",
                    request.bank_name!!,
                    request.bank_account_number!!,
                    request.bank_account_name!!,
                    request.bank_deposit_name!!)
                    .subscribeOn(Schedulers.io())
                    .bindToLifeCycle()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : JsonHttpObserver<Unit>(true, true, view) {
                        // Same success handling as the voucher path: hideLoading2 closes the
                        // screen.
                        override fun onSuccess(data: Unit?) {
                            this@AfterSalePresenter.view.hideLoading2()
                        }
                    })
        }
    }
}
