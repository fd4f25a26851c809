/*
 * Opens goods 201's detail, clicks its share icon, taps "Facebook" in the ShareDialog2 that
 * appears and checks three things: the Facebook share dialog got the goods' native link under the
 * test server's base URL, a "Shared" toast is shown, and the share menu has closed.
 */
package app.share.dialog

import android.view.View
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.module.goods.detail.latestToast
import com.dorlalio.dolamall.module.goods.detail.openGoodsDetail
import com.dorlalio.dolamall.module.goods.detail.settle
import com.dorlalio.dolamall.module.goods.detail.tap
import com.facebook.share.widget.ShareDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Sharing a goods item (job 43): goods detail share icon → share menu → Facebook. */
@RunWith(RobolectricTestRunner::class)
class ShareDialog2Test {

    @get:Rule
    val server = ShopServerRule()

    @Test
    fun facebookIsHandedTheGoodsShareLinkAndTheShareIsReported() {
        val page = openGoodsDetail("201")
        page.findViewById<View>(R.id.goodsDetailShare)!!.performClick()
        // The cast fails unless the newest dialog is the share menu; settle then runs the looper
        // so its entries are laid out before tap looks for the "Facebook" text.
        val dialog = ShadowDialog.getLatestDialog() as ShareDialog2
        settle()
        tap(dialog.window!!.decorView, "Facebook")
        settle()

        assertEquals("${ShopServerRule.baseUrl}/native/201", ShareDialog.getSharedContents().last().contentUrl.toString())
        assertEquals("Shared", latestToast())
        assertFalse(dialog.isShowing)
    }
}
