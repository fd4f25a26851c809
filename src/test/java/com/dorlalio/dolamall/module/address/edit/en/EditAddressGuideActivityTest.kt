/*
 * Opens EditAddressGuideActivity directly with type "new" for the logged-in seed user, searches a
 * place and picks the second result. The map screen EditAddressENActivity then loads that place's
 * coordinates and address, gets a region from the three-level picker and a street line. Next,
 * EditAddressCompleteActivity, prefilled with the member's name and phone, saves the address. The
 * end checks that all three screens finish and the server's address list holds the street, place
 * and region.
 */
package com.dorlalio.dolamall.module.address.edit.en

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.address.adapter.CityAdapter
import app.address.mvp.AddressModelImpl
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.bean.address.CityBean
import com.dorlalio.dolamall.logInSeedUser
import com.dorlalio.dolamall.module.mine.latestDialog
import com.dorlalio.dolamall.module.mine.opened
import com.dorlalio.dolamall.module.mine.row
import com.dorlalio.dolamall.module.mine.settleUntil
import com.dorlalio.dolamall.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Google-place address flow (job 37): search a place, confirm it on the map with a region, add the contact. No screen of the tree opens the guide. */
@RunWith(RobolectricTestRunner::class)
class EditAddressGuideActivityTest {

    @get:Rule
    val server = ShopServerRule()

    @Test
    fun aSearchedPlaceBecomesANewAddressWithTheMembersContact() {
        logInSeedUser()
        val guide = Robolectric.buildActivity(EditAddressGuideActivity::class.java, Intent().putExtra("type", "new")).setup().visible().get()
        guide.findViewById<View>(R.id.tvAddressNo).performClick()
        val search = guide.findViewById<EditText>(R.id.edAddressAdr)
        // The query carries surrounding spaces; the search is triggered through the keyboard's
        // search action.
        search.setText(" phnom penh ")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val places = guide.findViewById<RecyclerView>(R.id.autoRecycler)
        // The server answers with two places; the second is Central Market.
        settleUntil("the places") { places.adapter!!.itemCount == 2 }
        assertTrue(texts(places.row(1)).any { it.startsWith("Central Market") })
        places.row(1).performClick()

        settleUntil("the map screen") { shadowOf(guide).peekNextStartedActivity() != null }
        val map = guide.opened<EditAddressENActivity>()
        // The map URL carries the place's lat, lng and URL-encoded address, a space becoming %20.
        assertTrue(shadowOf(map.findViewById<WebView>(R.id.addressWeb)).lastLoadedUrl.contains("lat=11.5696&lng=104.921&location_address=Central%20Market"))
        map.findViewById<View>(R.id.tvAddressCity).performClick()
        val picker = latestDialog()
        val regions = picker.findViewById<RecyclerView>(R.id.cityRecycler)
        // Same level wait as in the address list: level index L counts as loaded once the first
        // region has region_grade L + 1; 0, 1, 0 gives Phnom Penh, Daun Penh, Wat Phnom.
        listOf(0, 1, 0).forEachIndexed { level, position ->
            settleUntil("the regions of level ${level + 1}") { ((regions.adapter as CityAdapter).data.firstOrNull() as CityBean?)?.region_grade == level + 1 }
            regions.row(position).performClick()
        }
        settleUntil("the chosen region") { !picker.isShowing }
        assertEquals("Phnom PenhDaun PenhWat Phnom", map.findViewById<TextView>(R.id.tvAddressCity).text.toString())
        map.findViewById<EditText>(R.id.edAddressAdr).setText("Stall 12")
        map.findViewById<View>(R.id.tvSure).performClick()

        val contact = map.opened<EditAddressCompleteActivity>()
        // The contact form arrives prefilled with the seed member's name and phone.
        assertEquals("dara", contact.findViewById<EditText>(R.id.edCompleteName).text.toString())
        assertEquals("12345678", contact.findViewById<EditText>(R.id.edCompleteMobile).text.toString())
        contact.findViewById<View>(R.id.tvComplete).performClick()
        // Finishing the contact screen closes the whole chain, so all three activities must be
        // finishing.
        settleUntil("the chain closes") { contact.isFinishing && map.isFinishing && guide.isFinishing }
        val saved = AddressModelImpl().queryAddressList().blockingFirst().string()
        // The raw answer is the failure message, so a miss shows what the server holds.
        assertTrue(saved, saved.contains("Stall 12") && saved.contains("Central Market") && saved.contains("Wat Phnom"))
    }
}
