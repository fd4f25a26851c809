package com.dorlalio.dolamall.module.customer

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.module.login.choose.LoginChooseActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Settings' "contact us": a phone call to the mall, or the chat, which needs a login. */
@RunWith(RobolectricTestRunner::class)
class CustomerServiceActivityTest {

    @get:Rule
    val server = ShopServerRule()

    private fun open() = Robolectric.buildActivity(CustomerServiceActivity::class.java).setup().get()

    @Test
    fun theCallRowDialsTheMallsNumber() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        open().findViewById<View>(R.id.callLayout).performClick()
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:023 555 0101"), dial.data)
    }

    @Test
    fun aGuestAskingForTheChatIsSentToLogin() {
        val activity = open()
        activity.findViewById<View>(R.id.meiqiqLyaout).performClick()
        assertEquals(LoginChooseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
