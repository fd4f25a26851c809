/*
 * Language picker with the dialog_language_set layout and the default theme. The base class makes
 * it not cancellable, so it closes only once a language is tapped.
 */
package app.language.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R

class LanguageSetDialog : BaseLanguageDialog{


    override fun getLanguageLayout(language: String): ViewGroup {
        // "ca" maps to languageKMLayout, and unknown codes map to languageCNLayout.
        return when (language) {
            "ca" -> findViewById<LinearLayout>(ViewIds.languageKMLayout)
            "en" -> findViewById<LinearLayout>(ViewIds.languageENLayout)
            else -> findViewById<LinearLayout>(ViewIds.languageCNLayout)
        }
    }

    override fun getContentViewLayout(): Int {
        return R.layout.dialog_language_set
    }

    constructor(context: Context) : super(context)

}
