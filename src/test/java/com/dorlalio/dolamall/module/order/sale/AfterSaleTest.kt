package com.dorlalio.dolamall.module.order.sale

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.logInSeedUser
import com.dorlalio.dolamall.module.main.MainActivity
import com.dorlalio.dolamall.module.order.details.OrderDetailsActivity
import com.dorlalio.dolamall.module.order.sale.details.AfterSaleDetailsActivity
import com.dorlalio.dolamall.module.order.sale.list.AfterSaleListActivity
import order.list.admin
import order.list.lastToast
import order.list.settle
import order.list.placeOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class AfterSaleTest {

    @get:Rule
    val server = ShopServerRule()

    private fun dump(v: View, indent: String) {
        if (!v.isShown) return
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val id = if (v.id != View.NO_ID) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        println("$indent${v.javaClass.simpleName}$id$text")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }

    private fun toast(): String? { shadowOf(android.os.Looper.getMainLooper()).idle(); return ShadowToast.getTextOfLatestToast() }

    private fun pick(index: Int) {
        idleUntil("picker") { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(ViewIds.options1) != null } == true }
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<NumberPicker>(ViewIds.options1).value = index
        d.findViewById<View>(ViewIds.btnSubmit).performClick()
    }

    @Test
    fun explore() {
        logInSeedUser()
        val t = placeOrder(10201, 10401)
        val sn = t.order_list!![0].sn!!
        admin("pay", sn)
        val ctx = org.robolectric.RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        OrderDetailsActivity.start(main, sn)
        val details = Robolectric.buildActivity(OrderDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        idleUntil("details") { details.findViewById<TextView>(R.id.tvOrderSn).text.toString() == sn }
        val grv = details.findViewById<RecyclerView>(R.id.goodsRecycler)
        idleUntil("goods") { grv.childCount == 2 }
        dump(details.window.decorView, "")
        grv.getChildAt(0).findViewById<View>(R.id.tvService).performClick()
        val ai = shadowOf(details).nextStartedActivity
        println("AFTER INTENT $ai ${ai.getIntExtra("mData", -1)} ${ai.getStringExtra("id")}")
        val after = Robolectric.buildActivity(AfterSaleActivity::class.java, ai).setup().visible().get()
        idleUntil("sku") { after.findViewById<TextView>(R.id.tvGoodsName).text.isNotEmpty() }
        after.findViewById<View>(R.id.tvSubmit).performClick()
        println("TOAST1 ${lastToast()}")
        after.findViewById<View>(R.id.tvRefund).performClick()
        after.findViewById<View>(R.id.tvSubmit).performClick()
        println("TOAST2 ${lastToast()}")
        after.findViewById<View>(R.id.tvReason).performClick()
        pick(2)
        println("REASON ${after.findViewById<TextView>(R.id.tvReason).text}")
        after.findViewById<View>(R.id.tvSubmit).performClick()
        println("TOAST3 ${lastToast()}")
        after.findViewById<View>(R.id.tvMethod).performClick()
        pick(2)
        println("METHOD ${after.findViewById<TextView>(R.id.tvMethod).text}")
        after.findViewById<View>(R.id.tvSubmit).performClick()
        println("TOAST4 ${lastToast()}")
        after.findViewById<EditText>(R.id.edBankName).setText("ABA Bank")
        after.findViewById<EditText>(R.id.edBankDeposit).setText("Phnom Penh branch")
        after.findViewById<EditText>(R.id.edBankAccountName).setText("Dara")
        after.findViewById<EditText>(R.id.edBankAccountNumber).setText("000123456")
        after.findViewById<View>(R.id.tvSubmit).performClick()
        try { idleUntil("applied") { after.isFinishing } } catch (e: Throwable) { println("APPLY FAIL ${lastToast()}") }

        // list from Mine
        main.selectTab(3)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.itemWaitRefund).performClick()
        val li = shadowOf(main).nextStartedActivity
        val list = Robolectric.buildActivity(AfterSaleListActivity::class.java, li).setup().visible().get()
        try { idleUntil("list") { settle(100); list.adapter.data.size == 1 } } catch (e: Throwable) { println("LIST FAIL $e ${lastToast()}") }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        dump(list.window.decorView, "")
        val lrv = list.findViewById<RecyclerView>(ViewIds.afterSaleRecyclerView)
        lrv.getChildAt(0).findViewById<View>(R.id.tvDetails).performClick()
        val di = shadowOf(list).nextStartedActivity
        val det = Robolectric.buildActivity(AfterSaleDetailsActivity::class.java, di).setup().visible().get()
        try { idleUntil("detail") { det.findViewById<TextView>(R.id.refundID).text.isNotEmpty() } } catch (e: Throwable) { println("DETAIL FAIL $e ${lastToast()}") }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        dump(det.window.decorView, "")
        println("DONE")
    }
}
