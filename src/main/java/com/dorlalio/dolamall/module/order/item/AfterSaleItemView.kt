/*
 * Form view for requesting an after-sale service on one purchased SKU: the user picks refund or
 * return, a quantity, a reason and a refund method, then enters account details. The host must
 * assign data and register an AfterSaleListener before the user taps, because reason and method
 * taps go to that listener and the quantity buttons read data.num. Choices come back through
 * setReasonText and setMethod, getCheckStatus validates with one toast per missing field, and
 * getAfterSetRequest copies the state and text fields into an AfterRequest.
 */
package com.dorlalio.dolamall.module.order.item

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.bean.order.requset.AfterRequest
import app.util.ViewUtils
import kotlinx.android.synthetic.main.view_after_sale_item.view.*

class AfterSaleItemView : LinearLayout {
    // Constructor bodies run after the field initializers below, so these values replace them:
    // quantity starts at 1 and serviceType at -1, which getCheckStatus treats as no service
    // chosen.
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_after_sale_item, this)
        bindClickListeners()
        quantity = 1
        serviceType = -1
        reason = ""
        accountType = ""
        returnAccount = ""
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_after_sale_item, this)
        bindClickListeners()
        quantity = 1
        serviceType = -1
        reason = ""
        accountType = ""
        returnAccount = ""
    }

    // Receives reason and method taps; it is lateinit, so a tap before setAfterSaleListener
    // throws.
    private lateinit var l: AfterSaleListener
    private var quantity: Int = 0
    private var serviceType: Int = 0
    private var reason: String = ""
    private var returnAccount: String = ""
    lateinit var data: OrderBean.SkuListBean
    private var accountType: String = ""
    // When true, taps on the method field are ignored and getCheckStatus accepts an empty refund
    // method.
    var methodLocked: Boolean = false

    private fun bindClickListeners() {
        // Refund and return are exclusive selections; serviceType 0 hides the quantity row and 1
        // shows it.
        tvRefund.setOnClickListener {
            tvRefund.isSelected = true
            tvReturn.isSelected = false
            ViewUtils.setVisible(numLayout, false)
            serviceType = 0
        }
        tvReturn.setOnClickListener {
            tvRefund.isSelected = false
            tvReturn.isSelected = true
            ViewUtils.setVisible(numLayout, true)
            serviceType = 1
        }

        tvReason.setOnClickListener { l.onReasonClick() }
        tvMethod.setOnClickListener {
            if (!methodLocked) l.onMethodClick()
        }

        ivAdd.setOnClickListener {

            // Quantity stays within 1..data.num: with num 3 and quantity 3, a tap leaves it at 3
            // and clears ivAdd's selected state; otherwise it increments and marks ivLess selected
            // again.
            if (quantity == data.num) {
                ivAdd.isSelected = false
            } else {
                quantity++;
                ivLess.isSelected = true
            }
            tvCartNum.text = quantity.toString()
            tvPrice.text = "$${data.purchase_price?.toDouble() ?: (quantity * 1)}"
        }
        ivLess.setOnClickListener {
            // At 1 a tap only clears ivLess's selection; above 1 it decrements and marks ivAdd
            // selected again.
            if (quantity == 1) {
                ivLess.isSelected = false
            } else {
                quantity--;
                ivAdd.isSelected = true
            }
            tvCartNum.text = quantity.toString()
            tvPrice.text = "$${data.purchase_price?.toDouble() ?: (quantity * 1)}"
        }

        edReturnAccount
    }

    // Does no validation itself, so getCheckStatus is the gate. The quantity is sent even for a
    // refund, where its row is hidden, and every account text field is copied whatever method is
    // chosen.
    fun getAfterSetRequest(): AfterRequest {
        val request = AfterRequest()
        request.sku_id = this.data.sku_id
        request.serviceType = serviceType
        request.refund_reason = reason
        request.account_type = accountType
        request.return_account = edReturnAccount.text.toString()
        request.bank_name = edBankName.text.toString()
        request.bank_deposit_name = edBankDeposit.text.toString()
        request.bank_account_name = edBankAccountName.text.toString()
        request.bank_account_number = edBankAccountNumber.text.toString()
        request.return_num = quantity
        request.customer_remark = edRemark.text.toString()
        return request
    }

    // Returns false at the first failing check after showing its toast, in order: service type,
    // reason, refund method, then the fields the chosen method needs.
    fun getCheckStatus(): Boolean {
        if (serviceType == -1) {
            ViewUtils.showToast(this, "请选择服务类型")
            return false
        }
        //申请原因
        if (reason.isEmpty()) {
            ViewUtils.showToast(this, ViewUtils.getString(R.string.hint_reason_application))
            return false
        }

        //退款方式  空，未填写
        return if (accountType.isEmpty()) {
            //不可修改
            if (!methodLocked) {
                ViewUtils.showToast(this, ViewUtils.getString(R.string.hint_refund_method))
                false
            } else true
        } else {
            when (accountType) {
                "ALIPAY", "WEIXINPAY" -> {
                    // Trimmed before the check, so an entry of spaces alone counts as empty; the
                    // trimmed text is also kept in returnAccount.
                    returnAccount = edReturnAccount.text.toString().trim()
                    if (returnAccount.isEmpty()) {
                        ViewUtils.showToast(this, ViewUtils.getString(R.string.hint_return_account))
                        return false
                    }
                }
                "BANKTRANSFER" -> {
                    // The bank fields are checked without trimming, so whitespace alone passes.
                    if (edBankName.text.toString().isEmpty()) {
                        ViewUtils.showToast(this, ViewUtils.getString(R.string.hint_input_bank))
                        return false
                    }
                    if (edBankDeposit.text.toString().isEmpty()) {
                        ViewUtils.showToast(this, ViewUtils.getString(R.string.hint_input_deposit))
                        return false
                    }
                    if (edBankAccountName.text.toString().isEmpty()) {
                        ViewUtils.showToast(this, ViewUtils.getString(R.string.hint_input_bank))
                        return false
                    }
                    if (edBankAccountNumber.text.toString().isEmpty()) {
                        ViewUtils.showToast(
                            this, ViewUtils.getString(R.string.hint_bank_account_number)
                        )
                        return false
                    }
                }
            }
            true
        }
    }

    fun setAfterSaleListener(l: AfterSaleListener) {
        this.l = l
    }

    @SuppressLint("SetTextI18n")
    fun setMethod(method: String) {
        // Maps the displayed label to an account type by its position in refund_method: index 2
        // selects BANKTRANSFER and shows the bank fields, index 0 selects ALIPAY, and any other
        // label becomes WEIXINPAY; those two show the single account field instead.
        if (method == context.resources.getStringArray(R.array.refund_method)[2]) {
            ViewUtils.setVisible(bandLayout, true)
            ViewUtils.setVisible(accountLayout, false)
            accountType = "BANKTRANSFER"
        } else {
            accountType =
                if (method == context.resources.getStringArray(R.array.refund_method)[0])
                    "ALIPAY"
                else "WEIXINPAY"
            ViewUtils.setVisible(bandLayout, false)
            ViewUtils.setVisible(accountLayout, true)
        }
        tvMethod.text = method
    }

    fun setReasonText(reason: String) {
        // Stored so that getCheckStatus and getAfterSetRequest see it; neither reads the visible
        // text.
        this.reason = reason
        tvReason.text = reason
    }

    interface AfterSaleListener {
        fun onReasonClick()
        fun onMethodClick()
    }
}
