/*
 * Robolectric tests of the personal profile screen, reached from the mine tab through account
 * settings and the member row. Nickname edits go through EditNickNameActivity. Its result has to
 * be handed back with receiveResult, because Robolectric does not route it on its own. Gender and
 * birthday are picked in dialogs, and the avatar comes back as a PictureSelector result. After
 * each change the test waits for the screen and then checks the server through member(), which
 * waits for pending requests first.
 */
package com.dorlalio.dolamall.module.mine.activity

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.mine.MineModelImpl
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.idleRequests
import com.dorlalio.dolamall.module.main.MainActivity
import com.dorlalio.dolamall.module.mine.find
import com.dorlalio.dolamall.module.mine.latestDialog
import com.dorlalio.dolamall.module.mine.mineTab
import com.dorlalio.dolamall.module.mine.nick.EditNickNameActivity
import com.dorlalio.dolamall.module.mine.opened
import com.dorlalio.dolamall.module.mine.row
import com.dorlalio.dolamall.module.mine.settleUntil
import com.dorlalio.dolamall.texts
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Edit personal profile (job 29): nickname, gender, birthday, avatar upload. */
@RunWith(RobolectricTestRunner::class)
class PersonalSetActivityTest {

    @get:Rule
    val server = ShopServerRule()

    /**
     * Waits for the seed member's name, gender and birthday so later checks start from known
     * values.
     */
    private fun profile(main: MainActivity): PersonalSetActivity {
        main.findViewById<View>(R.id.memberLayout).performClick()
        val settings = main.opened<AccountSetActivity>()
        settings.findViewById<View>(R.id.memberLayout).performClick()
        val profile = settings.opened<PersonalSetActivity>()
        settleUntil("the member") { profile.texts().containsAll(listOf("Dara", "Male", "1995-01-01")) }
        return profile
    }

    private fun PersonalSetActivity.editNickname(name: String) {
        findViewById<View>(R.id.nickLayout).performClick()
        // Takes the intent the profile started for a result; the editor is built from that same
        // intent.
        val request = shadowOf(this).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(EditNickNameActivity::class.java, request.intent).setup().get()
        editor.findViewById<EditText>(R.id.edName).setText(name)
        // The title bar's right-hand button saves the name and sets the editor's result.
        editor.findViewById<View>(R.id.common_tv_right).performClick()
        // Sends the editor's result code and data back to the profile, as the system would after
        // the editor closes.
        shadowOf(this).receiveResult(request.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
    }

    /** The member as the server now has it, once the app's own requests are answered. */
    private fun member() = idleRequests().let { MineModelImpl().getMember(false).blockingFirst() }

    @Test
    fun nicknameGenderAndBirthdayAreSavedAndShown() {
        val main = mineTab()
        val profile = profile(main)

        // Surrounding spaces are trimmed, so " Dara K " is stored as "Dara K"; the gender is still
        // 1, which is shown as "Male".
        profile.editNickname(" Dara K ")
        settleUntil("the new nickname on the mine tab") { main.texts().contains("Dara K") }
        assertEquals("Dara K" to 1, member().let { it.nickname to it.sex })

        // an empty nickname is sent as it is; the member keeps the one it has
        profile.editNickname("")
        settleUntil("the member again") { profile.texts().contains("Dara K") }

        profile.findViewById<View>(R.id.sexLayout).performClick()
        // The gender dialog lists its choices in a RecyclerView; row(1) lays it out and picks
        // "Female", stored as 0.
        find<RecyclerView>(latestDialog().window!!.decorView)!!.row(1).performClick()
        settleUntil("the gender") { profile.texts().contains("Female") }
        settleUntil("the gender on the server") { member().sex == 0 }

        profile.findViewById<View>(R.id.birthdayLayout).performClick()
        val wheel = latestDialog().findViewById<NumberPicker>(ViewIds.year)
        // a turn of the year wheel, as a finger gives it
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(wheel, 1990, true)
        latestDialog().findViewById<View>(ViewIds.btnSubmit).performClick()
        settleUntil("the birthday") { profile.texts().contains("1990-01-01") }
        // The server keeps the birthday without dashes, while the screen shows it as "1990-01-01".
        settleUntil("the birthday on the server") { member().birthday == "19900101" }
    }

    @Test
    fun aPictureFromTheGalleryBecomesTheAvatar() {
        val profile = profile(mineTab())
        // With the permission granted beforehand, the gallery opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        profile.findViewById<View>(R.id.faceLayout).performClick()
        // Row 0 of the avatar dialog opens the picture picker for a result.
        find<RecyclerView>(latestDialog().window!!.decorView)!!.row(0).performClick()

        val request = shadowOf(profile).nextStartedActivityForResult
        assertEquals(37155, request.requestCode)
        // A few bytes are written to a cache file named face.png, which stands as the chosen
        // picture.
        val picture = File(profile.cacheDir, "face.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)) }
        // the app reads it through its FileProvider; Robolectric's provider files need java.io opened to it,
        // so the resolver hands the file's bytes for that uri itself
        val uri = FileProvider.getUriForFile(profile, "com.dorlalio.dolamall.fileprovider", picture)
        shadowOf(profile.contentResolver).registerInputStream(uri, picture.inputStream())
        // Both the crop path and the path point to the same file, so either one leads the upload
        // to it.
        val chosen = LocalMedia().apply { cutPath = picture.path; path = picture.path }
        // PictureSelector.putIntentResult builds the result intent the picker would return with
        // one chosen picture.
        shadowOf(profile).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(chosen)))

        settleUntil("the uploaded avatar") { member().face!!.contains("/files/") }
        // Uploading the avatar leaves the nickname as it was.
        assertEquals("Dara", member().nickname)
    }
}
