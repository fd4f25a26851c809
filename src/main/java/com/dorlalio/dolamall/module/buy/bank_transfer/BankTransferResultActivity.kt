/*
 * Shows the outcome of a bank transfer payment, picking success or failure content from the
 * boolean "type" extra of the launching Intent. On failure it reads the order from the "mData"
 * extra to show how many days remain before the transfer is cancelled, and its main button offers
 * voucher submission instead of going home. The BankResultPresenter comes from createPresenter.
 * finishPage, from the view contract, sends the user to the order list and closes this screen.
 */
package com.dorlalio.dolamall.module.buy.bank_transfer

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.module.order.list.OrderListActivity
import app.util.ViewUtils
import unnamed.ActionClickListener
import bank.transfer.result.BankResultHomeClickListener
import bank.transfer.result.BankResultPresenter
import bank.transfer.result.BankResultRetryClickListener
import bank.transfer.result.BankResultViewContract

/**
 * 转账结果展示页面
 */
class BankTransferResultActivity : DorlaLioActivity<BankResultPresenter>(), BankResultViewContract {

    override fun getLayoutId(): Int {
        return R.layout.activity_bank_transfer_result
    }

    override fun afterInitView() {
        setTitleRes(R.string.bank_transfer_title)
        // A missing "type" extra defaults to false, so the failure content is shown.
        val isSuccess = intent.getBooleanExtra("type", false)
        if (isSuccess) {
            findViewById<ImageView>(R.id.bankTransferResultIcon).setImageResource(R.mipmap.buy_success)
            findViewById<TextView>(R.id.bankTransferResultTitle).setText(R.string.bank_transfer_tips_title)
            findViewById<TextView>(R.id.bankTransferResultMsg).setText(R.string.bank_transfer_tips_msg)
            findViewById<TextView>(R.id.bankTransferResultBackHome).apply {
                setText(R.string.back_home)
                // Inside apply, this is the TextView, so the listener receives both the button and
                // the activity.
                setOnClickListener(BankResultHomeClickListener(this, this@BankTransferResultActivity))
            }
        } else {
            findViewById<ImageView>(R.id.bankTransferResultIcon).setImageResource(R.mipmap.buy_fail)
            findViewById<TextView>(R.id.bankTransferResultTitle).setText(R.string.bank_transfer_tips_title2)
            findViewById<TextView>(R.id.bankTransferResultMsg).apply {
                // transfer_cancel_left_time is treated as seconds: dividing by 86400 gives whole
                // days, and a null order or field gives 0 days.
                val day = (orderBean?.transfer_cancel_left_time ?: 0).toInt() / (60 * 60 * 24)
                val hour = ((orderBean?.transfer_cancel_left_time ?: 0).toInt() % (60 * 60 * 24)) / (60 * 60)
                // A remainder of at least one full hour rounds the count up. For example, 90000 s
                // gives day 1 and hour 1, so 2 days, while 88200 s leaves 1800 s, hour 0, so it
                // stays 1 day.
                var dayCount = day
                if (hour > 0) {
                    dayCount += 1
                }
                var dayStr = StringBuilder()
                dayStr.append(dayCount.toString())
                dayStr.append(ViewUtils.getString(R.string.天))
                setText(getString(R.string.bank_transfer_tips_msg2, dayStr.toString()))
            }
            findViewById<TextView>(R.id.bankTransferResultBackHome).apply {
                setText(R.string.submit_voucher)
                setOnClickListener(BankResultRetryClickListener(this@BankTransferResultActivity))
            }
        }
        findViewById<TextView>(R.id.bankTransferResultOrder).setOnClickListener(ActionClickListener(0, this@BankTransferResultActivity))
        findViewById<TextView>(R.id.bankTransferResultContact).setOnClickListener(ActionClickListener(1, this@BankTransferResultActivity))
    }

    override fun initData() {

    }

    override fun createPresenter(): BankResultPresenter {
        return BankResultPresenter(this)
    }

    override fun finishPage() {
        openOrderList()
    }

    /**
     * Because this is lazy, the Intent is read on first use in the failure branch; the value is
     * null if the extra is absent.
     */
    val orderBean by lazy {
        intent.getParcelableExtra<OrderBean>("mData")
    }

    fun openOrderList() {
        val intent = Intent(this@BankTransferResultActivity, OrderListActivity::class.java)
        // Passes "id" 0 to the order list, and finish() removes this result screen from the back
        // stack.
        intent.putExtra("id", 0)
        startActivity(intent)
        finish()
    }

    companion object {
        const val DEFAULT_RESULT_CODE = 0
    }
}
