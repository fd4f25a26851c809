package app.util

import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.image.ImageLoader
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.dorlalio.dolamall.R

/**
 * The app's view and resource helpers: strings, prices, visibility, images, toasts, colours and
 * screen size. Strings and colours come from the application, so they work with no Activity.
 */
object ViewUtils {

    fun getString(@StringRes resId: Int): String {
        return StringUtils.getString(resId)
    }

    fun getString(@StringRes resId: Int, vararg args: Any?): String {
        return StringUtils.getString(resId, *args)
    }

    /**
     * Two-decimal price text, "12.50"; with [withSymbol] the R.string.dollar text comes first.
     * A price is a number or its text; null, blank or non-numeric text counts as 0 ("0.00").
     */
    fun formatPrice(price: Any?, withSymbol: Boolean = false): String {
        val value = price?.toString()?.trim()?.toBigDecimalOrNull() ?: java.math.BigDecimal.ZERO
        val text = value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()
        return if (withSymbol) getString(R.string.dollar) + text else text
    }

    /**
     * VISIBLE when [visible], else GONE; a null view is left alone.
     */
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Loads a URL or local path with the app's image defaults; null shows the placeholder.
     */
    fun loadImage(view: ImageView?, url: String?) {
        if (view != null) {
            ImageLoader.load(view, url)
        }
    }

    /**
     * Short toast of a string resource. [owner] is the caller (presenter, observer, view…); the
     * toast always uses the application context.
     */
    @Suppress("UNUSED_PARAMETER")
    fun showToast(owner: Any?, @StringRes resId: Int) {
        ToastUtils.showShort(resId)
    }

    /**
     * Short toast of [text]; null or empty text shows nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    fun showToast(owner: Any?, text: CharSequence?) {
        if (!text.isNullOrEmpty()) {
            ToastUtils.showShort(text)
        }
    }

    fun getColor(@ColorRes resId: Int): Int {
        return ColorUtils.getColor(resId)
    }

    /**
     * Screen width in px, whoever the [owner] is.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getScreenWidth(owner: Any?): Int {
        return ScreenUtils.getScreenWidth()
    }

    /**
     * Screen height in px, whoever the [owner] is.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getScreenHeight(owner: Any?): Int {
        return ScreenUtils.getScreenHeight()
    }
}
