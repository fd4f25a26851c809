/*
 * Reacts to a language chosen in the language dialog by comparing it with the language kept in the
 * app's private preferences and, when it differs, saving it through LanguageManager and restarting
 * the main screen.
 */
package main

import android.content.Context
import app.module.language.LanguageManager
import app.language.dialog.BaseLanguageDialog
import com.dorlalio.dolamall.app.DorlaLioApplication
import com.dorlalio.dolamall.module.main.MainPresenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import common.util.AppUtils

class LanguageChangeHandler(private val presenter: MainPresenter) : BaseLanguageDialog.LanguageChangeListener {

    override fun onLanguageSelected(language: String) {
        // Falls back to the application context when no activity is on top, so the preference read
        // still works.
        val context = AppUtils.getTopActivity() ?: DorlaLioApplication.getInstance()
        val sp = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        // A missing key or a null value counts as "cn".
        val oldLanguage = sp.getString("language", "cn") ?: "cn"
        // Same language: only store it; otherwise switch in the background and restart
        if (language == oldLanguage) {
            val ctx2 = this.presenter.view.hostActivity
            ctx2.getSharedPreferences(ctx2.packageName, Context.MODE_PRIVATE).edit().putString("language", language).apply()
            return
        }
        val ctx3 = this.presenter.view.hostActivity
        // Because map comes after observeOn, LanguageSaver runs on the main thread; its result
        // goes to LanguageChangeObserver, which relaunches the main screen.
        Observable.just(Any()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(LanguageManager.LanguageSaver(ctx3, language))
            .subscribe(LanguageChangeObserver(this.presenter))
    }
}
