package com.dorlalio.dolamall.ext

import android.view.View
import android.widget.ImageView
import app.util.ViewUtils
import common.util.AppUtils

/**
 * The extension forms of the app's view helpers; each hands on to ViewUtils or AppUtils.
 */

/** VISIBLE when [visible], else GONE. */
fun View?.setVisible(visible: Boolean) {
    ViewUtils.setVisible(this, visible)
}

/** Two-decimal price text of a number; see [ViewUtils.formatPrice]. */
fun Number?.formatPrice(withSymbol: Boolean = false): String {
    return ViewUtils.formatPrice(this, withSymbol)
}

/** Two-decimal price text of a price string; see [ViewUtils.formatPrice]. */
fun String?.formatPrice(withSymbol: Boolean = false): String {
    return ViewUtils.formatPrice(this, withSymbol)
}

/** The string resource this id names: `R.string.x.resString()`. */
fun Int.resString(): String {
    return ViewUtils.getString(this)
}

/** The string resource this id names, formatted with [args]. */
fun Int.resFormat(vararg args: Any?): String {
    return ViewUtils.getString(this, *args)
}

/** Loads a URL or local path into this ImageView; see [ViewUtils.loadImage]. */
fun ImageView.loadImage(url: String?) {
    ViewUtils.loadImage(this, url)
}

/** dp to px, rounded: `12f.dp2px()`. */
fun Float.dp2px(): Int {
    return AppUtils.dp2px(this)
}
