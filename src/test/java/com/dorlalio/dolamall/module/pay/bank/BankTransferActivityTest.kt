/*
 * Tests bank transfer at the cashier, from voucher upload to the order details showing it. After
 * openCashier, the test picks the transfer option and waits for three bank accounts. It then
 * checks that confirming without a voucher starts nothing. pickFromGallery feeds one picture back
 * as the gallery's result, after which confirming opens BankTransferResultActivity. The test then
 * starts order details for the trade's first order, found through firstOrderOf, and waits for one
 * voucher image.
 */
package com.dorlalio.dolamall.module.pay.bank

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.http.ServiceFactory
import app.res.ids.ViewIds
import com.dorlalio.dolamall.bean.order.BankTransferVoucherBean
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.module.buy.bank_transfer.BankTransferResultActivity
import com.dorlalio.dolamall.module.common.dialog.actionsheet.BottomTopDialog
import com.dorlalio.dolamall.module.order.details.OrderDetailsActivity
import com.dorlalio.dolamall.module.pay.laidOut
import com.dorlalio.dolamall.module.pay.openCashier
import com.dorlalio.dolamall.module.pay.opened
import com.luck.picture.lib.PictureSelector
import common.json.JsonUtils
import e.a.a.a.u.api.TradeApi
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream

/** Bank transfer chosen at the cashier: the payment voucher is uploaded and the order shows it. */
@RunWith(RobolectricTestRunner::class)
class BankTransferActivityTest {

    @get:Rule
    val server = ShopServerRule()

    @Test
    fun aTransferVoucherIsUploadedAndTheOrderShowsIt() {
        val cashier = openCashier()
        cashier.findViewById<View>(R.id.basePayTransferLayout)!!.performClick()
        idleUntil("bank transfer chosen") { cashier.findViewById<View>(R.id.basePayBtn)!!.isSelected }
        cashier.findViewById<View>(R.id.basePayBtn)!!.performClick()
        val transfer = opened(BankTransferActivity::class.java)
        // The page is expected to list exactly three bank accounts.
        idleUntil("the bank accounts") { transfer.findViewById<RecyclerView>(R.id.bankTransferList)!!.adapter!!.itemCount == 3 }

        transfer.findViewById<View>(R.id.bankTransferPayConfirm)!!.performClick()
        // The application's started-activity queue stays empty, so a confirm without a voucher is
        // shown to do nothing.
        assertNull("no voucher yet: nothing is sent", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        pickFromGallery(transfer, Uri.parse("content://media/external/images/media/7"))
        transfer.findViewById<View>(R.id.bankTransferPayConfirm)!!.performClick()

        val result = opened(BankTransferResultActivity::class.java)
        assertTrue(result.intent.getBooleanExtra("type", false))
        // The result screen only knows the trade's sn, so the order sn for the details screen is
        // looked up through the transfer API.
        OrderDetailsActivity.start(result, firstOrderOf(result.orderBean!!.trade_sn!!))
        val details = opened(OrderDetailsActivity::class.java)
        // The decor view is laid out on each pass so the voucher list binds before its count is
        // checked.
        idleUntil("the order's voucher") { laidOut(details.window.decorView).findViewById<RecyclerView>(ViewIds.transferVoucherImageList)?.adapter?.itemCount == 1 }
    }

    /** The gallery (a host this machine lacks) hands back one picture the user chose. */
    private fun pickFromGallery(page: BankTransferActivity, picture: Uri) {
        // The read permission is granted beforehand, so tapping the add-image button goes on to
        // the action sheet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        page.headerView.findViewById<View>(ViewIds.addImageLayout)!!.performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomTopDialog
        // Row 0 of the sheet is tapped, and it must start the picker for a result.
        laidOut(sheet.findViewById<RecyclerView>(ViewIds.dialogRecycler)!!).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val gallery = shadowOf(page).nextStartedActivityForResult
        // receiveResult finds the request code by this intent, so the result delivered below
        // reaches the page with the code asserted here.
        assertEquals(37155, gallery.requestCode)
        // Taking the gallery intent from the application's queue here keeps opened() from reading
        // it later instead of the result screen.
        assertEquals(gallery.intent.component, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component)
        // The URI is given 64 bytes with the values 0 to 63, so reading the picture through the
        // content resolver succeeds.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(picture, ByteArrayInputStream(ByteArray(64) { it.toByte() }))
        val media = LocalMedia().apply { path = picture.toString(); realPath = "/storage/emulated/0/DCIM/voucher.jpg" }
        // putIntentResult packs the one LocalMedia into the result intent, and RESULT_OK makes the
        // page accept it as the chosen voucher.
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
    }

    /** The trade's first order, as the app's own transfer API tells it. */
    private fun firstOrderOf(tradeSn: String): String {
        val body = ServiceFactory.create(TradeApi::class.java).getTransfer(tradeSn).blockingFirst().string()
        // The body is parsed with JsonUtils, and the first entry of order_info_list is taken as
        // the trade's first order.
        return JsonUtils.fromJson(body, BankTransferVoucherBean::class.java)!!.order_info_list!![0].sn!!
    }
}
