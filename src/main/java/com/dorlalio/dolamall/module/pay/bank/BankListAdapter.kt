/*
 * Binds each BankBean row of a bank list, filling the icon, bank name, account name and account
 * number. It also adds a copy button that puts that row's account number on the system clipboard.
 */
package com.dorlalio.dolamall.module.pay.bank

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.pay.BankBean
import app.base.BaseListAdapter
import app.util.ViewUtils

/**
 * BankList适配器
 */
class BankListAdapter(layoutId: Int, list: MutableList<BankBean>? = null) :
    BaseListAdapter<BankBean>(layoutId, null) {

    override fun convert(helper: BaseViewHolder, item: BankBean) {
        helper.run {
            // getViewOrNull lets layouts without bankItemImg or bankItemCopy skip those steps
            // instead of failing.
            getViewOrNull<ImageView>(R.id.bankItemImg)?.let {
                ViewUtils.loadImage(it, item.icon)
            }
            setText(R.id.bankItemName, item.bank_name)
            setText(R.id.bankItemAccountValue, item.bank_account)

            // Account No
            val accountNo = item.bank_number
            setText(R.id.bankItemAccountNoValue, accountNo)

            // A new listener is set on every bind and captures this row's accountNo, so a recycled
            // row copies the number it currently shows.
            getViewOrNull<TextView>(R.id.bankItemCopy)?.run {
                // 复制账号到剪贴板
                setOnClickListener {
                    val clipboard = it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, accountNo))
                }
            }
        }
    }
}
