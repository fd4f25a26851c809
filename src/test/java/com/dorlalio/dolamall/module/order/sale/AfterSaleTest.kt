/*
 * Tests the after-sale flow on a paid order, from the application form to the server's stored
 * record. applyScreen starts order details from MainActivity and taps the first goods row's
 * service button to reach AfterSaleActivity. pick chooses an entry in the option dialog, and
 * refused taps submit and expects a hint toast while the screen stays open. The refund test walks
 * through each missing-field hint in turn, then checks that the order line no longer allows
 * service, and checks the row and the details in the after-sale list. The return test submits a
 * quantity and an account, then reads the stored application back through
 * AfterSaleListRemoteDataSource.
 */
package com.dorlalio.dolamall.module.order.sale

import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.order.aftersale.list.AfterSaleListRemoteDataSource
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.bean.order.AfterSaleDetailBean
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.logInSeedUser
import com.dorlalio.dolamall.module.main.MainActivity
import com.dorlalio.dolamall.module.order.details.OrderDetailsActivity
import com.dorlalio.dolamall.module.order.sale.details.AfterSaleDetailsActivity
import com.dorlalio.dolamall.module.order.sale.list.AfterSaleListActivity
import com.google.gson.Gson
import order.list.OrderListModelImpl
import order.list.admin
import order.list.lastToast
import order.list.openFromMine
import order.list.placeOrder
import order.list.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Apply for after-sale from an order's goods row, then the after-sale list and details (Mine → refunds). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class AfterSaleTest {

    /**
     * JUnit makes a new ShopServerRule for each test, so applications made in one test are not
     * expected in the other.
     */
    @get:Rule
    val server = ShopServerRule()

    /** Order details of a paid order, then the after-sale screen of its first goods row. */
    private fun applyScreen(sn: String): AfterSaleActivity {
        // MainActivity only serves as the context that starts the details screen; its next started
        // intent is then used to build OrderDetailsActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        OrderDetailsActivity.start(main, sn)
        val details = Robolectric.buildActivity(OrderDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        val goods = details.findViewById<RecyclerView>(R.id.goodsRecycler)
        // The service button lives in child 0 of the goods list, so the test waits until the goods
        // list has bound at least one row.
        idleUntil("the goods") { goods.childCount > 0 }
        goods.getChildAt(0).findViewById<View>(R.id.tvService).performClick()
        val screen = Robolectric.buildActivity(AfterSaleActivity::class.java, shadowOf(details).nextStartedActivity).setup().visible().get()
        idleUntil("the goods to return") { screen.findViewById<TextView>(R.id.tvGoodsName).text.isNotEmpty() }
        return screen
    }

    /** Chooses entry [index] of the picker the screen shows. */
    private fun pick(index: Int) {
        // The wait requires the latest dialog to be showing and to hold options1. A picker
        // dismissed by an earlier pick is then never taken for the new one.
        idleUntil("a picker") { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<View>(ViewIds.options1) != null } == true }
        val picker = ShadowDialog.getLatestDialog()
        // The submit button reads the picker's current value, so the value is set before the tap.
        picker.findViewById<NumberPicker>(ViewIds.options1).value = index
        picker.findViewById<View>(ViewIds.btnSubmit).performClick()
    }

    /**
     * A form that passes validation finishes the screen, so isFinishing being false together with
     * the expected toast shows that the submit was refused.
     */
    private fun refused(screen: AfterSaleActivity, hint: String) {
        screen.findViewById<View>(R.id.tvSubmit).performClick()
        assertEquals(hint, lastToast())
        assertFalse(screen.isFinishing)
    }

    /**
     * The response body is read once as a string and parsed with Gson, rather than handled through
     * the app's own parsing.
     */
    private fun detail(sn: String) =
        Gson().fromJson(AfterSaleListRemoteDataSource().getAfterSaleDetail(sn).blockingFirst().string(), AfterSaleDetailBean::class.java)

    @Test
    fun refundByBankTransferShowsInTheAfterSaleList() {
        logInSeedUser()
        // The id 10201 is given twice, so the first order line holds two pieces; the refund amount
        // and the "2Colour:Red" check below expect this.
        val sn = placeOrder(10201, 10201, 10401).order_list!![0].sn!!
        admin("pay", sn)
        val screen = applyScreen(sn)
        screen.findViewById<View>(R.id.tvRefund).performClick()
        refused(screen, screen.getString(R.string.hint_reason_application))
        screen.findViewById<View>(R.id.tvReason).performClick()
        // Entry 2 of the reason picker is the one the details later show as "Damaged on arrival".
        pick(2)
        refused(screen, screen.getString(R.string.hint_refund_method))
        screen.findViewById<View>(R.id.tvMethod).performClick()
        // Entry 2 of the method picker leads to the bank-field hint next, and the four bank fields
        // below satisfy it.
        pick(2)
        refused(screen, screen.getString(R.string.hint_input_bank))
        screen.findViewById<EditText>(R.id.edBankName).setText("ABA Bank")
        screen.findViewById<EditText>(R.id.edBankDeposit).setText("Phnom Penh branch")
        screen.findViewById<EditText>(R.id.edBankAccountName).setText("Dara")
        screen.findViewById<EditText>(R.id.edBankAccountNumber).setText("000123456")
        screen.findViewById<View>(R.id.tvSubmit).performClick()
        // Finishing is the screen's sign that the application went through. The fetched line must
        // then no longer allow applying for service.
        idleUntil("the application") { screen.isFinishing }
        val line = OrderListModelImpl().fetchOrder(sn).blockingFirst().sku_list!![0]
        assertFalse(line.goods_operate_allowable_vo!!.allow_apply_service)

        val list = openFromMine(R.id.itemWaitRefund, AfterSaleListActivity::class.java)
        // settle() is called on each pass, and the wait ends once the adapter holds exactly one
        // application.
        idleUntil("the after-sale list") { settle(); list.adapter.data.size == 1 }
        val refund = list.adapter.data[0]
        assertEquals(sn, refund.order_sn)
        val row = list.findViewById<RecyclerView>(ViewIds.afterSaleRecyclerView).getChildAt(0)
        assertEquals(refund.sn, row.findViewById<TextView>(R.id.tvSn).text.toString())
        // refund only gives back both pieces of the line
        assertEquals("$%.2f".format(line.actual_pay_total!!.toDouble()), row.findViewById<TextView>(R.id.tvReturnPrice).text.toString())
        row.findViewById<View>(R.id.tvDetails).performClick()
        val details = Robolectric.buildActivity(AfterSaleDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup().visible().get()
        idleUntil("the after-sale details") { details.findViewById<TextView>(R.id.refundID).text.toString() == refund.sn }
        assertEquals("Damaged on arrival", details.findViewById<TextView>(R.id.tvReason).text.toString())
        val goods = details.findViewById<RecyclerView>(ViewIds.detailsRecycler)
        idleUntil("the refunded goods") { goods.childCount == 1 }
        // The expected text is the quantity_s string followed by "2Colour:Red", which is the two
        // pieces of the first line and its colour spec.
        assertEquals(screen.getString(R.string.quantity_s) + "2Colour:Red", goods.getChildAt(0).findViewById<TextView>(R.id.tvGoodsNum).text.toString())
    }

    @Test
    fun returnOfGoodsSendsTheQuantityAndTheAccount() {
        logInSeedUser()
        val sn = placeOrder(10201, 10201).order_list!![0].sn!!
        admin("pay", sn)
        val screen = applyScreen(sn)
        // With no service type chosen, the hint is compared as this literal text, not through a
        // string resource.
        refused(screen, "请选择服务类型")
        screen.findViewById<View>(R.id.tvReturn).performClick()
        // Two taps on the plus button must leave the count at 2; the server later stores this as
        // return_num.
        screen.findViewById<View>(R.id.ivAdd).performClick()
        screen.findViewById<View>(R.id.ivAdd).performClick()
        assertEquals("2", screen.findViewById<TextView>(R.id.tvCartNum).text.toString())
        screen.findViewById<View>(R.id.tvReason).performClick()
        pick(0)
        screen.findViewById<View>(R.id.tvMethod).performClick()
        // Method entry 0 leads to the return-account hint, and the server later stores it as
        // account type ALIPAY.
        pick(0)
        refused(screen, screen.getString(R.string.hint_return_account))
        screen.findViewById<EditText>(R.id.edReturnAccount).setText("dara@example.com")
        screen.findViewById<View>(R.id.tvSubmit).performClick()
        idleUntil("the application") { screen.isFinishing }

        val refunds = AfterSaleListRemoteDataSource().getAfterSaleList(1).blockingFirst().string()
        // The regex takes the first "sn" in page 1 whose value is R followed by digits. The test
        // has made only one application, so that match is its sn.
        val refundSn = Regex("\"sn\":\"(R\\d+)\"").find(refunds)!!.groupValues[1]
        val detail = detail(refundSn)
        assertEquals("RETURN_GOODS", detail.refund!!.refund_type)
        assertEquals("ALIPAY", detail.refund!!.account_type)
        assertEquals("dara@example.com", detail.refund!!.return_account)
        assertEquals(2, detail.refund_goods!![0].return_num)
    }
}
