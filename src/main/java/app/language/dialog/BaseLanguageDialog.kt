/*
 * Shared logic for dialogs that let the user pick among three languages: "cn", "en" and "ca".
 * Subclasses supply the layout for each code. This class highlights one layout at a time, stores a
 * flag that a choice was made, and reports the choice through LanguageChangeListener. On show, the
 * saved or system language is highlighted without saving, and a tap on a layout selects it, saves
 * it and dismisses the dialog.
 */
package app.language.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseDialog
import app.util.LanguageHelper
import com.dorlalio.dolamall.utils.EGetSSPUtils

abstract class BaseLanguageDialog : BaseDialog{
    var language = ""
    var listener: LanguageChangeListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    override fun onContentReady() {
        getLanguageLayout("cn").apply {
            setOnClickListener { selectLanguage("cn", true) }
        }
        getLanguageLayout("en").apply {
            setOnClickListener { selectLanguage("en", true) }
        }
        getLanguageLayout("ca").apply {
            setOnClickListener { selectLanguage("ca", true) }
        }
    }

    abstract fun getLanguageLayout(language: String): ViewGroup

    /**
     * Sets the selected state on the layout and on its direct TextView children only, so nested
     * text keeps its own state.
     */
    fun setLayoutSelected(layout: ViewGroup, selected: Boolean = false) {
        layout.isSelected = selected
        for (index in 0 until layout.childCount) {
            (layout.getChildAt(index) as? TextView)?.isSelected = selected
        }
    }

    /**
     * All three layouts are cleared first so that only one stays highlighted. Codes other than
     * "ca" and "en" highlight the cn layout, while the language field keeps the raw code: "fr"
     * shows cn but stores "fr".
     */
    fun selectLanguage(language: String, applyChange: Boolean) {
        setLayoutSelected(getLanguageLayout("cn"))
        setLayoutSelected(getLanguageLayout("en"))
        setLayoutSelected(getLanguageLayout("ca"))
        this.language = language
        when (language) {
            "ca" -> setLayoutSelected(getLanguageLayout("ca"), true)
            "en" -> setLayoutSelected(getLanguageLayout("en"), true)
            else -> setLayoutSelected(getLanguageLayout("cn"), true)
        }

        if (applyChange) {
            EGetSSPUtils.putBoolean2("choose_language",true)
            listener?.onLanguageSelected(this.language)
            dismiss()
        }
    }

    override fun show() {
        super.show()
        if(LanguageHelper.getSavedLanguage(context, null) == null) {//未设置国际化保存的值
            selectLanguage(LanguageHelper.getSystemLanguage(),false)
        }else{
            selectLanguage(LanguageHelper.getCurrentLanguage(), false)
        }

    }

    interface LanguageChangeListener {
        fun onLanguageSelected(language: String)
    }

    /**
     * A LanguageSetDialog reports itself as not cancellable, so only a language tap closes it.
     */
    override fun canBeCancelled(): Boolean {
        return this !is LanguageSetDialog
    }

    override fun canCancelOnTouchOutside(): Boolean {
        return this !is LanguageSetDialog
    }
}
