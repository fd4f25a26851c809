package app.module.language

import android.content.Context
import app.util.LanguageHelper
import io.reactivex.rxjava3.functions.Function

object LanguageManager {

    /**
     * Stores the chosen language and applies it, then hands the item on unchanged.
     */
    class LanguageSaver(private val context: Context, private val language: String) : Function<Any, Any> {

        override fun apply(t: Any): Any {
            LanguageHelper.setLanguage(context, language)
            return t
        }
    }
}
