/*
 * Logs the seed user in, then switches the app through Khmer, Simplified Chinese and English in
 * turn, going from the main screen's mine entry to account settings and the LanguageDialog. After
 * each switch it checks the restart intent's action, the stored language code, the application's
 * locale and that the start-page ad was cleared. It then checks the new main screen's locale and
 * tab texts. The main activity controller is replaced each round by the one built from the
 * restart, so each language is chosen from the screen the previous switch produced.
 */
package app.util

import android.view.View
import app.language.dialog.LanguageDialog
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.firstRunDone
import com.dorlalio.dolamall.awaitDialog
import com.dorlalio.dolamall.awaitStartedActivity
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.logInSeedUser
import com.dorlalio.dolamall.texts
import com.dorlalio.dolamall.module.main.MainActivity
import com.dorlalio.dolamall.module.mine.activity.AccountSetActivity
import com.dorlalio.dolamall.utils.EGetSSPUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageHelperTest {

    @get:Rule
    val server = ShopServerRule()

    @Test
    fun languageChosenInAccountSettingsIsSavedAndAppliedToTheAppAndToNewScreens() {
        // Marks privacy consent and the language choice as done, so no first-run dialog gets in
        // the way of the main screen.
        firstRunDone()
        logInSeedUser()
        var main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // the main screen's tab titles (and the home toolbar's layout label "Scan" and its "mine") in each language
        for ((code, locale, tabs) in listOf(
            Triple("ca", Locale("km"), listOf("ស្កេន", "ខ្ញុំ", "ទំព័រដើម", "ប្រភេទ", "កន្ត្រកទំនិញ", "ខ្ញុំ")),
            Triple("cn", Locale.SIMPLIFIED_CHINESE, listOf("扫一扫", "我的", "首页", "分类", "购物车", "我的")),
            Triple("en", Locale.ENGLISH, listOf("Scan", "Me", "Home", "Category", "Cart", "Me")))) {
            // Each round first waits until the start-page ad is stored, so the later check that it
            // is empty shows that the language switch cleared it.
            idleUntil("the start page ad") { EGetSSPUtils.getString("splash_ad").isNotEmpty() }
            // mine tab → account settings → language
            main.get().findViewById<View>(R.id.memberLayout).performClick()
            val accountIntent = awaitStartedActivity()
            assertEquals(AccountSetActivity::class.java.name, accountIntent.component!!.className)
            val account = Robolectric.buildActivity(AccountSetActivity::class.java, accountIntent).setup().get()
            account.findViewById<View>(R.id.languageLayout).performClick()
            // The dialog row is chosen by code: "ca" clicks layoutCA, "cn" clicks layoutCN, and
            // anything else clicks layoutEN.
            awaitDialog<LanguageDialog>().findViewById<View>(when (code) { "ca" -> R.id.layoutCA; "cn" -> R.id.layoutCN; else -> R.id.layoutEN }).performClick()

            val restart = awaitStartedActivity("the restart in the new language")
            assertEquals("update_language", restart.action)
            assertEquals(code, LanguageHelper.getCurrentLanguage())
            assertEquals(locale, RuntimeEnvironment.getApplication().resources.configuration.locales[0])
            // the start page ad is fetched again, in the new language
            assertEquals("", EGetSSPUtils.getString("splash_ad"))
            // The old main screen receives the restart intent, and the activity it then starts is
            // built as the new main screen for the checks and for the next round.
            main.newIntent(restart)
            main = Robolectric.buildActivity(MainActivity::class.java, awaitStartedActivity()).setup()
            assertEquals(locale, main.get().resources.configuration.locales[0])
            // Filtering keeps the matching texts in layout order, so both order and the repeated
            // "mine" label count; in English the result must read Scan, Me, Home, Category, Cart,
            // Me.
            assertEquals(tabs, main.get().texts().filter { it in tabs })
        }
    }
}
