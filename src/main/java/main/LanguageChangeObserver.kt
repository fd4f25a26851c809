/*
 * Finishes a language switch by relaunching MainActivity once the save step succeeds.
 */
package main

import android.content.Intent
import app.http.HttpObserver
import com.dorlalio.dolamall.module.main.MainActivity
import com.dorlalio.dolamall.module.main.MainPresenter

class LanguageChangeObserver(private val presenter: MainPresenter) : HttpObserver<Any>() {

    override fun onSuccess(data: Any?) {
        // Restart the main screen so the new language is applied
        val context = this.presenter.view.hostActivity
        val intent = Intent(context, MainActivity::class.java)
        // CLEAR_TOP removes activities above an existing MainActivity, and the launch is marked
        // with the "update_language" action.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.action = "update_language"
        context.startActivity(intent)
    }
}
