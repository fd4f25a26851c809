package comment.edit.presenter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.logInSeedUser
import com.dorlalio.dolamall.module.comment.CommentListActivity
import com.dorlalio.dolamall.module.comment.edit.CommentEditActivity
import com.dorlalio.dolamall.module.comment.fragment.MyCommentFragment
import com.dorlalio.dolamall.module.main.MainActivity
import com.dorlalio.dolamall.module.order.list.OrderListActivity
import com.luck.picture.lib.entity.LocalMedia
import order.list.OrderListFragment
import order.list.OrderListModelImpl
import order.list.admin
import order.list.lastToast
import order.list.placeOrder
import order.list.settle
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ReviewTest {

    @get:Rule
    val server = ShopServerRule()

    private fun dump(v: View, indent: String) {
        if (!v.isShown) return
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val id = if (v.id != View.NO_ID) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        println("$indent${v.javaClass.simpleName}$id$text")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }

    @Test
    fun explore() {
        logInSeedUser()
        val t = placeOrder(10201, 10401)
        val sn = t.order_list!![0].sn!!
        admin("pay", sn); admin("ship", sn)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        main.selectTab(3)
        settle(0)
        OrderListModelImpl().confirmReceipt(sn).blockingFirst()
        main.findViewById<View>(R.id.itemWaitComments).performClick()
        val list = Robolectric.buildActivity(OrderListActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        val frag4 = list.fragmentList[4] as OrderListFragment
        idleUntil("to review") { settle(100); frag4.orderCommonAdapter.data.size == 1 }
        val rv4 = frag4.requireView().findViewById<RecyclerView>(ViewIds.rvRecyclerView)
        idleUntil("row") { settle(50); rv4.childCount == 1 }
        rv4.getChildAt(0).findViewById<View>(R.id.orderGoComment).performClick()
        val edit = Robolectric.buildActivity(CommentEditActivity::class.java, shadowOf(list).nextStartedActivity).setup().visible().get()
        val erv = edit.findViewById<RecyclerView>(ViewIds.editRecycler)
        idleUntil("rows") { erv.childCount == 2 }
        // picture for the first row
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        erv.getChildAt(0).findViewById<View>(R.id.cameraLayout).performClick()
        settle(0)
        val sheet = ShadowDialog.getLatestDialog()
        println("SHEET $sheet")
        dump(sheet.window!!.decorView, "")
        val srv = sheet.findViewById<RecyclerView>(ViewIds.rvRecyclerView) ?: (sheet.window!!.decorView as ViewGroup).let { findRv(it) }
        srv!!.getChildAt(0).performClick()
        settle(0)
        val gallery = shadowOf(edit).nextStartedActivityForResult
        println("GALLERY ${gallery?.intent} ${gallery?.requestCode}")
        val uri = Uri.parse("content://media/external/images/media/7")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(uri, java.io.ByteArrayInputStream(byteArrayOf(1, 2, 3, 4)))
        val media = LocalMedia().apply { path = uri.toString(); realPath = "/sdcard/DCIM/7.jpg"; mimeType = "image/jpeg" }
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("extra_result_media", arrayListOf(media)))
        try { idleUntil("uploaded") { settle(50); !(erv.getChildAt(0).findViewById<RecyclerView>(R.id.imageRecycler).adapter!!.itemCount < 2) } } catch (e: Throwable) { println("UPLOAD FAIL ${lastToast()}") }
        erv.getChildAt(0).findViewById<EditText>(R.id.edContent).setText("Fits the phone well")
        erv.getChildAt(1).findViewById<View>(R.id.tvNeutral).performClick()
        edit.findViewById<View>(ViewIds.tvSubmit).performClick()
        try { idleUntil("submitted") { edit.isFinishing } } catch (e: Throwable) { println("SUBMIT FAIL ${lastToast()}") }

        // my reviews
        val cl = Robolectric.buildActivity(CommentListActivity::class.java).setup().visible().get()
        settle(100)
        dump(cl.window.decorView, "")
        (cl.findViewById<androidx.viewpager2.widget.ViewPager2>(ViewIds.viewPager)).currentItem = 2
        settle(300)
        cl.fragmentList.forEach { f -> println("TAB ${f.arguments?.getString("type")} ${f.view?.findViewById<RecyclerView>(ViewIds.rvRecyclerView)?.adapter?.itemCount}") }
        val crv = cl.fragmentList[2].requireView().findViewById<RecyclerView>(ViewIds.rvRecyclerView)
        idleUntil("reviewed") { settle(50); crv.childCount > 0 }
        dump(crv, "")
        println("DONE")
    }

    private fun findRv(v: ViewGroup): RecyclerView? {
        for (i in 0 until v.childCount) {
            val c = v.getChildAt(i)
            if (c is RecyclerView) return c
            if (c is ViewGroup) findRv(c)?.let { return it }
        }
        return null
    }
}
