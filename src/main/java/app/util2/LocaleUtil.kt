/*
 * Switches a context's resources to one locale, optionally after creating and destroying a WebView
 * first.
 */
package app.util2

import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.webkit.WebView
import java.util.Locale

object LocaleUtil {
  fun applyLocale(
    context: Context?,
    locale: Locale?
  ) {
    if (context == null || locale == null) {
      return
    }
    val config = context.resources.configuration
    config.setLocale(locale)
    // From N on, the locale list is set to just this locale, replacing any others.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      config.setLocales(LocaleList(locale))
    }
    context.resources.updateConfiguration(
      config,
      context.resources.displayMetrics
    )
  }

  fun applyLocaleWithWebView(
    context: Context?,
    locale: Locale?
  ) {
    // Create and destroy a WebView before the locale is applied
    try {
      // The WebView is built first so that any configuration change its creation makes happens
      // before the locale is set, not after.
      val webView = WebView(context!!)
      webView.destroy()
    } catch (ignored: Exception) {
    }
    applyLocale(context, locale)
    // The application context's resources are updated too, so both carry the locale.
    applyLocale(context!!.applicationContext, locale)
  }
}
