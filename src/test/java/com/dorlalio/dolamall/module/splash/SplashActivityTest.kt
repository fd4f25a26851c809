/*
 * Robolectric tests of the splash screen's start-up paths. One start caches the server's
 * start-page ad, and on the next start tapping the ad opens its goods. The location and storage
 * permission prompt, once answered or returned unanswered, is followed by the device being stored
 * under device_info in EGetSSPUtils, and the prompt is not shown again. Each step follows the real
 * launch chain, building MainActivity from the intent the splash screen started, found via
 * awaitStartedActivity.
 */
package com.dorlalio.dolamall.module.splash

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.firstRunDone
import com.dorlalio.dolamall.awaitStartedActivity
import com.dorlalio.dolamall.bean.common.Device
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.module.common.nativelibrary.NativeLib
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailActivity
import com.dorlalio.dolamall.module.main.MainActivity
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.google.gson.Gson
import com.meiqia.meiqiasdk.util.MQConfig
import common.json.JsonUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @get:Rule
    val server = ShopServerRule()

    @Test
    fun theStartPageAdCachedByTheLastStartOpensItsGoodsWhenTapped() {
        firstRunDone()
        // the first start caches the server's start page ad
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        Robolectric.buildActivity(MainActivity::class.java, awaitStartedActivity("the countdown")).setup()
        // The ad is stored under splash_ad; once that value is non-empty, the first start has
        // cached it.
        idleUntil("the start page ad") { EGetSSPUtils.getString("splash_ad").isNotEmpty() }

        // the next start shows it; a tap opens the main screen at once, which opens the goods
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.findViewById<View>(R.id.ivAd).performClick()
        val main = awaitStartedActivity("the main screen")
        // The tap hands the ad to MainActivity in the mData extra, and the next started intent is
        // the goods it leads to.
        assertNotNull(main.getParcelableExtra("mData"))
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        val goods = awaitStartedActivity("the advertised goods")
        assertEquals(GoodsDetailActivity::class.java.name, goods.component!!.className)
        // The ad leads to goods 101.
        assertEquals("101", goods.getStringExtra("id"))
    }

    @Test
    fun theAnsweredPermissionPromptRegistersTheDeviceAndIsNotAskedAgain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val asked = shadowOf(splash).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions)
        // All three permissions are granted, with one result per requested permission.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(3) { PackageManager.PERMISSION_GRANTED })

        idleUntil("the device registered") { EGetSSPUtils.getString("device_info").isNotEmpty() }
        // device_info is stored encrypted; JsonUtils.decrypt with NativeLib turns it back into
        // JSON for Gson.
        val device = Gson().fromJson(JsonUtils.decrypt(NativeLib, EGetSSPUtils.getString("device_info")), Device::class.java)
        assertNotNull(device.device_id)
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A second start requests nothing, so the answer was remembered.
        assertNull(shadowOf(again).lastRequestedPermission)
    }

    @Test
    fun aPromptThatComesBackUnansweredStillStartsTheServicesAndIsNotAskedAgain() {
        firstRunDone()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        awaitStartedActivity("the permission prompt")
        // Empty permission and result arrays model a request that ends without an answer, which
        // Android can deliver.
        splash.onRequestPermissionsResult(shadowOf(splash).lastRequestedPermission.requestCode, arrayOf(), IntArray(0))
        val main = Robolectric.buildActivity(MainActivity::class.java, awaitStartedActivity("the countdown")).setup().get()

        idleUntil("the device registered") { EGetSSPUtils.getString("device_info").isNotEmpty() }
        // MQConfig.getController() is set even though no permission was granted.
        assertNotNull(MQConfig.getController())
        main.onBackPressed()
        // Two back presses are made before checking that the main screen is finishing.
        main.onBackPressed()
        assertTrue(main.isFinishing)
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(shadowOf(again).lastRequestedPermission)
    }
}
