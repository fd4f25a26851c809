/*
 * Language picker shown at the bottom of the screen across its full width, using the bottom_dialog
 * style and the dialog_language layout. Besides the three language rows wired by the base class,
 * it wires tvCancelLanguage to close the dialog without choosing a language.
 */
package app.language.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R

class LanguageDialog : BaseLanguageDialog  {

    constructor(context: Context) : super(context, R.style.bottom_dialog)

    override fun onContentReady() {
        super.onContentReady()
        findViewById<TextView>(ViewIds.tvCancelLanguage).setOnClickListener {
            dismiss()
        }
    }

    override fun getLanguageLayout(language: String): ViewGroup {
        // Codes other than "ca" and "en" map to layoutCN.
        return when (language) {
            "ca" -> findViewById<LinearLayout>(ViewIds.layoutCA)
            "en" -> findViewById<LinearLayout>(ViewIds.layoutEN)
            else -> findViewById<LinearLayout>(ViewIds.layoutCN)
        }
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getContentViewLayout(): Int {
        return R.layout.dialog_language
    }

    override fun isBottomGravity(): Boolean {
        return true
    }
}
