package com.norredor.mpay.sdk

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.norredor.mpay.bean.MpayParameter
import com.norredor.mpay.bean.MpayResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Without the MPay wallet app MpayTask falls back to the H5 checkout page; the page stand-in
 * answers not paid when it is left.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MpayStandInTest {

    @Test
    fun h5CheckoutAnswersNotPaid() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var response: MpayResponse? = null
        val task = MpayTask.getInstance(activity)
        task.setListener(object : IMpayListener {
            override fun onMpayResponse(r: MpayResponse) {
                response = r
            }
        })
        task.mpay(MpayParameter().apply {
            setOrderAmt("12.50")
            setOrderNo("T100")
            setMercName("shop")
            setGoodsDetail("goods")
            setH5Url("https://h5.example/pay")
        })
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MpayH5Activity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(MpayH5Activity::class.java, started).setup().get()
        page.finish()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(response)
        assertEquals("msdk0002", response!!.msgCode)
    }
}
