/*
 * Exercises the address book against the seeded server, whose one address belongs to Dara. One
 * test adds an address through the form and its three-level region picker; the form will not send
 * without a phone. The test then edits the new address and deletes the seed one, checking both the
 * screen and the server's list. A second test opens the list in select mode and checks the tapped
 * address comes back as the activity result. A third refuses permissions at launch and on the
 * form, so the map page opens at 0.0 coordinates, and then feeds the map's answer back to the
 * form.
 */
package com.dorlalio.dolamall.module.address

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.address.adapter.CityAdapter
import app.address.mvp.AddressModelImpl
import app.common.dialog.PrivacyDialog
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.bean.address.CityBean
import com.dorlalio.dolamall.logInSeedUser
import com.dorlalio.dolamall.module.address.edit.EditAddressActivity
import com.dorlalio.dolamall.module.main.MainActivity
import com.dorlalio.dolamall.module.mine.find
import com.dorlalio.dolamall.module.mine.latestDialog
import com.dorlalio.dolamall.module.mine.mineTab
import com.dorlalio.dolamall.module.mine.opened
import com.dorlalio.dolamall.module.mine.row
import com.dorlalio.dolamall.module.mine.settleUntil
import com.dorlalio.dolamall.texts
import com.dorlalio.dolamall.module.splash.SplashActivity
import com.dorlalio.dolamall.module.webview.location.WebLocationViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Address book (job 36): list, add with the region picker and the map location, edit, delete, pick for checkout. */
@RunWith(RobolectricTestRunner::class)
class AddressListActivityTest {

    @get:Rule
    val server = ShopServerRule()

    /**
     * Clicks the mine screen's address entry and builds the list from the intent the main screen
     * recorded, made visible so its rows count as shown.
     */
    private fun addressBook(main: Activity): ActivityController<AddressListActivity> {
        main.findViewById<View>(R.id.itemAddresse).performClick()
        return Robolectric.buildActivity(AddressListActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible()
    }

    /**
     * Waits until the adapter holds exactly count items, then reads each row's shown texts; any
     * other count ends in a timeout.
     */
    private fun AddressListActivity.rows(count: Int): List<List<String>> {
        val list = findViewById<RecyclerView>(R.id.addressRecycler)
        settleUntil("$count addresses") { list.adapter!!.itemCount == count }
        return (0 until count).map { texts(list.row(it)) }
    }

    /** Leaves the form for the list, which reloads as it comes back. */
    private fun ActivityController<AddressListActivity>.back() = pause().resume()

    /** The user says no to the permissions the screen asks for. */
    private fun Activity.refusePermissions() {
        // The permission request also shows up as a started activity with the platform's
        // REQUEST_PERMISSIONS action; taking it off the queue here keeps later start checks on the
        // screen's own starts. Every asked permission is then answered with PERMISSION_DENIED.
        val asked = shadowOf(this).lastRequestedPermission
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(this).nextStartedActivity.action)
        onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
    }

    /** Picks a region of each level, by position: province, district, commune. */
    private fun EditAddressActivity.pickRegion(vararg positions: Int) {
        findViewById<View>(R.id.cityLayout).performClick()
        val picker = latestDialog()
        val regions = picker.findViewById<RecyclerView>(R.id.cityRecycler)
        // region_grade is 1-based while level is 0-based, so each step waits until the first
        // listed region has grade level + 1. That ensures the picker has loaded that level before
        // a row is clicked; pickRegion(0, 1, 0) takes the first province, second district, first
        // commune.
        positions.forEachIndexed { level, position ->
            settleUntil("the regions of level ${level + 1}") { ((regions.adapter as CityAdapter).data.firstOrNull() as CityBean?)?.region_grade == level + 1 }
            regions.row(position).performClick()
        }
        settleUntil("the chosen region") { !picker.isShowing }
    }

    @Test
    fun anAddressIsAddedOnlyWithAPhoneThenEditedAndTheOldOneDeleted() {
        val book = addressBook(mineTab())
        val list = book.get()
        // A row shows the region names and street joined with no separator, as in "Phnom
        // PenhChamkar Mon...".
        assertEquals(listOf("Dara", "12345678", "Phnom PenhChamkar MonBoeung Keng KangHouse 7, Street 51", "Edit", "Delete"), list.rows(1)[0])

        list.findViewById<View>(R.id.tvAddAddress).performClick()
        val form = list.opened<EditAddressActivity>()
        assertTrue(form.texts().contains("Add address"))
        form.findViewById<EditText>(R.id.edAddressName).setText("Sokha")
        form.findViewById<EditText>(R.id.edAddressAdr).setText("No. 3, Street 240")
        form.pickRegion(0, 1, 0)
        assertEquals("Phnom PenhDaun PenhWat Phnom", form.findViewById<TextView>(R.id.tvCityName).text.toString())

        // without a phone the form is not sent
        form.findViewById<View>(R.id.tvSubmit).performClick()
        // With the phone empty, submit stays unselected and the form stays open.
        assertFalse(form.findViewById<View>(R.id.tvSubmit).isSelected)
        assertFalse(form.isFinishing)

        form.findViewById<EditText>(R.id.edAddressTel).setText("23456789")
        form.findViewById<View>(R.id.tvSubmit).performClick()
        // The form finishes once the server saved the address; back() then makes the list reload,
        // and the new address is the second of two rows.
        settleUntil("the saved address") { form.isFinishing }
        book.back()
        assertEquals(listOf("Sokha", "23456789", "Phnom PenhDaun PenhWat PhnomNo. 3, Street 240"), list.rows(2)[1].take(3))

        list.findViewById<RecyclerView>(R.id.addressRecycler).row(1).findViewById<View>(R.id.addressEdit).performClick()
        val edit = list.opened<EditAddressActivity>()
        assertEquals("Sokha", edit.findViewById<EditText>(R.id.edAddressName).text.toString())
        edit.findViewById<EditText>(R.id.edAddressAdr).setText("No. 5, Street 240")
        edit.findViewById<View>(R.id.tvSubmit).performClick()
        settleUntil("the edited address") { edit.isFinishing }
        book.back()
        // The reload is asynchronous, so this waits on the row's text instead of reading it once.
        settleUntil("the edited row") { list.rows(2)[1][2] == "Phnom PenhDaun PenhWat PhnomNo. 5, Street 240" }

        // Row 0 is the seed address; deleting it goes through the confirm dialog, after which only
        // Sokha is left on screen and on the server.
        list.findViewById<RecyclerView>(R.id.addressRecycler).row(0).findViewById<View>(R.id.addressDelete).performClick()
        latestDialog().findViewById<View>(R.id.commonConfirmConfirm).performClick()
        assertEquals("Sokha", list.rows(1)[0][0])
        // The regex collects every "name" value made of word characters from the server's raw
        // answer.
        assertEquals(listOf("Sokha"), AddressModelImpl().queryAddressList().blockingFirst().string().let { Regex("\"name\":\"(\\w+)\"").findAll(it).map { m -> m.groupValues[1] }.toList() })
    }

    @Test
    fun checkoutPicksAnAddressFromTheList() {
        // With type "select" the list acts as a picker: tapping a row finishes it with RESULT_OK
        // and the chosen AddressBean under "mData".
        logInSeedUser()
        // the order form opens the list in select mode
        val list = Robolectric.buildActivity(AddressListActivity::class.java,
            Intent().putExtra("type", "select")).setup().visible().get()
        // Called only to wait until the one seed address is listed.
        list.rows(1)
        list.findViewById<RecyclerView>(R.id.addressRecycler).row(0).performClick()
        assertTrue(list.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        assertEquals("House 7, Street 51", shadowOf(list).resultIntent.getParcelableExtra<AddressBean>("mData")!!.addr)
    }

    @Test
    fun withoutALocationFixTheMapOpensAtTheDefaultsAndItsChoiceIsKept() {
        logInSeedUser()
        // the launcher: the user refuses the permissions, then agrees to the privacy terms
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // After the refusal the splash still opens MainActivity; peekNextStartedActivity leaves
        // the record queued, so opened can build from it.
        splash.refusePermissions()
        settleUntil("the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        val main = splash.opened<MainActivity>()
        settleUntil("the privacy terms") { ShadowDialog.getShownDialogs().any { it is PrivacyDialog } }
        ShadowDialog.getShownDialogs().filterIsInstance<PrivacyDialog>().single().findViewById<View>(R.id.commonConfirmConfirm).performClick()
        main.findViewById<View>(R.id.mainTabMineView).performClick()

        val list = addressBook(main).get()
        list.rows(1)
        list.findViewById<View>(R.id.tvAddAddress).performClick()
        val form = list.opened<EditAddressActivity>()
        form.findViewById<View>(R.id.locationLayout).performClick()
        // Refusing here leaves no location fix, which is why the map URL must carry
        // lat=0.0&lng=0.0.
        form.refusePermissions()

        settleUntil("the map page") { shadowOf(form).peekNextStartedActivity()?.component?.className == WebLocationViewActivity::class.java.name }
        // Takes for-result records one at a time until one's component matches the next recorded
        // plain start, giving the request whose intent holds the map URL.
        val request = generateSequence { shadowOf(form).nextStartedActivityForResult }.first { it.intent.component == shadowOf(form).nextStartedActivity.component }
        assertTrue(request.intent.getStringExtra("urlOrLoadData")!!.contains("lat=0.0&lng=0.0"))

        // the page hands back the place chosen on the map
        val map = Robolectric.buildActivity(WebLocationViewActivity::class.java, request.intent).setup().get()
        // Calls onResult as the page would, with latitude, longitude and address as JSON; the
        // activity's result is then handed to the form through receiveResult.
        map.onResult(1, "{\"latitude\":11.5696,\"longitude\":104.921,\"location_address\":\"Central Market\"}")
        shadowOf(form).receiveResult(request.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        assertEquals("Central Market", form.findViewById<TextView>(R.id.tvLocationAddress).text.toString())
        // Once a place is chosen, the address section shows and the location prompt hides.
        assertTrue(form.findViewById<View>(R.id.addressLayout).isShown)
        assertFalse(form.findViewById<View>(R.id.locationLayout).isShown)
    }
}
