/*
 * Drives the review screen end to end under Robolectric. The helper places an order, has it paid
 * and shipped through the admin calls, confirms receipt through the model, then opens it from the
 * to-review tab by a tap. Results are read back from the server through the order and comment list
 * models, not only from the screen.
 */
package comment.edit.presenter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.logInSeedUser
import com.dorlalio.dolamall.module.comment.edit.CommentEditActivity
import com.dorlalio.dolamall.module.order.list.OrderListActivity
import com.luck.picture.lib.entity.LocalMedia
import comment.list.presenter.CommentListModelImpl
import order.list.OrderListFragment
import order.list.OrderListModelImpl
import order.list.admin
import order.list.lastToast
import order.list.openFromMine
import order.list.placeOrder
import order.list.rowOf
import order.list.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream

/** Write a review (Mine → to review → Review): text and grade per goods, a picture uploaded before the review is sent. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ReviewTest {

    @get:Rule
    val server = ShopServerRule()

    /** A received order of [skuIds], reviewed from the "to review" tab of My orders. */
    private fun reviewScreen(vararg skuIds: Int): Pair<String, CommentEditActivity> {
        // Only the first order is used, so all skuIds must land in one order; reviewScreen(10201,
        // 10401) then waits for two goods rows.
        val sn = placeOrder(*skuIds).order_list!![0].sn!!
        admin("pay", sn)
        admin("ship", sn)
        // Paid, shipped and received, the order is in ROG, the state that the refused review below
        // leaves unchanged.
        OrderListModelImpl().confirmReceipt(sn).blockingFirst()
        val orders = openFromMine(R.id.itemWaitComments, OrderListActivity::class.java)
        val toReview = orders.fragmentList[4] as OrderListFragment
        // This is a lambda, so the RecyclerView is looked up only once the fragment has a view;
        // requireView throws before that, so the check below tests view first.
        val rows = { toReview.requireView().findViewById<RecyclerView>(ViewIds.rvRecyclerView) }
        idleUntil("the order to review") { settle(); toReview.view != null && rowOf(rows(), R.id.tvOrderNo, sn) != null }
        rowOf(rows(), R.id.tvOrderNo, sn)!!.findViewById<View>(R.id.orderGoComment).performClick()
        val screen = Robolectric.buildActivity(CommentEditActivity::class.java, shadowOf(orders).nextStartedActivity).setup().visible().get()
        idleUntil("the goods rows") { screen.findViewById<RecyclerView>(ViewIds.editRecycler).childCount == skuIds.size }
        return sn to screen
    }

    @Test
    fun reviewWithAPictureFromTheAlbum() {
        logInSeedUser()
        val (sn, screen) = reviewScreen(10201, 10401)
        val rows = screen.findViewById<RecyclerView>(ViewIds.editRecycler)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        rows.getChildAt(0).findViewById<View>(R.id.cameraLayout).performClick()
        settle()
        // The sheet's first entry opens the album, and its request is captured next so that a
        // result can be answered to it.
        val sheet = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(ViewIds.dialogRecycler)
        sheet.getChildAt(0).performClick()
        val album = shadowOf(screen).nextStartedActivityForResult
        // the album hands back one picture of the phone's media store
        val picture = Uri.parse("content://media/external/images/media/7")
        // The content resolver serves four bytes for the picture's URI, so reading it for the
        // upload succeeds.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(picture, ByteArrayInputStream(byteArrayOf(1, 2, 3, 4)))
        val media = LocalMedia().apply { path = picture.toString(); realPath = "/sdcard/DCIM/7.jpg"; mimeType = "image/jpeg" }
        // Answers the album request as the picker would: RESULT_OK with the chosen media under
        // extra_result_media.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("extra_result_media", arrayListOf(media)))
        // Waits until the row's picture list is shown, which this test takes as the sign that the
        // upload came back.
        idleUntil("the upload") { settle(); rows.getChildAt(0).findViewById<RecyclerView>(R.id.imageRecycler).isShown }
        rows.getChildAt(0).findViewById<EditText>(R.id.edContent).setText("Fits the phone well")
        rows.getChildAt(1).findViewById<EditText>(R.id.edContent).setText("The wheel is a bit stiff")
        // Only the second row is graded by a tap; the first keeps its preset grade, which the
        // server records as good.
        rows.getChildAt(1).findViewById<View>(R.id.tvNeutral).performClick()
        screen.findViewById<View>(ViewIds.tvSubmit).performClick()
        idleUntil("the review") { screen.isFinishing }

        assertEquals("COMPLETE", OrderListModelImpl().fetchOrder(sn).blockingFirst().order_status)
        // Sorted by sku_id, so the check does not depend on the order in which the server returns
        // the reviews.
        val reviews = CommentListModelImpl().fetchComments("FINISHED", 1).blockingFirst().data!!.sortedBy { it.sku_id }
        assertEquals(listOf(10201 to "good", 10401 to "neutral"), reviews.map { it.sku_id to it.grade })
        // The image is a URL under the server's /files/, so the picture was uploaded rather than
        // sent as a local path.
        assertTrue(reviews[0].images!!.single().startsWith(ShopServerRule.baseUrl + "/files/"))
    }

    @Test
    fun aReviewWithoutItsTextIsRefused() {
        logInSeedUser()
        val (sn, screen) = reviewScreen(10401)
        screen.findViewById<View>(ViewIds.tvSubmit).performClick()
        idleUntil("the answer") { settle(); lastToast() == "Please write a review of each item" }
        assertFalse(screen.isFinishing)
        // A refused review leaves the order in ROG, received but not complete.
        assertEquals("ROG", OrderListModelImpl().fetchOrder(sn).blockingFirst().order_status)
    }
}
