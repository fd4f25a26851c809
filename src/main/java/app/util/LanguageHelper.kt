package app.util

import android.content.Context
import android.content.res.Resources
import app.util2.LocaleUtil
import common.util.AppUtils
import java.util.Locale

/**
 * The app's language: "cn", "en" or "ca" (Khmer), kept under "language" in the package-named
 * preferences, where attachBaseContext and DorlaLioActivity.getLocale read it.
 */
object LanguageHelper {

    fun getSavedLanguage(context: Context, default: String?): String? {
        return context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getString("language", default)
    }

    /**
     * The system's language as one of the app's codes; any language but English and Khmer gives
     * "cn", the app's default.
     */
    fun getSystemLanguage(): String {
        val language = Resources.getSystem().configuration.locales.get(0).language
        return when {
            language.startsWith("en") -> "en"
            language.startsWith("km") -> "ca"
            else -> "cn"
        }
    }

    fun getCurrentLanguage(): String {
        return getSavedLanguage(AppUtils.getApp(), null) ?: getSystemLanguage()
    }

    /**
     * Saves the language and applies its locale to the given and the application context.
     */
    fun setLanguage(context: Context, language: String) {
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit().putString("language", language).apply()
        val locale = when (language) {
            "en" -> Locale.ENGLISH
            "ca" -> Locale("km")
            else -> Locale.SIMPLIFIED_CHINESE
        }
        LocaleUtil.applyLocale(context, locale)
        LocaleUtil.applyLocale(context.applicationContext, locale)
    }

    /**
     * The current language as the phone-style code the server takes: 86 Chinese, 1 English, 855
     * Khmer.
     */
    fun getPhoneCode(): Int {
        return when (getCurrentLanguage()) {
            "en" -> 1
            "ca" -> 855
            else -> 86
        }
    }
}
