/*
 * Opens the shared payment screen, whose behaviour comes from BasePayActivity; start passes the
 * given number as the "id" extra and the source page as "from".
 */
package com.dorlalio.dolamall.module.pay

import android.content.Context
import android.content.Intent
import com.dorlalio.dolamall.module.pay.base.BasePayActivity

/**
 * 公用付款页面
 *
 */


class CommonPayActivity : BasePayActivity() {



    /**
     * Adds nothing of its own, so the base activity's click handling runs unchanged.
     */
    override fun onPayClick() {
        super.onPayClick()
    }
    companion object{
// 创建Activity启动参数
        fun start(context: Context,no:String,from:Int) {
            val intent = Intent(context, CommonPayActivity::class.java)
            intent.putExtra("id", no)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }

}
