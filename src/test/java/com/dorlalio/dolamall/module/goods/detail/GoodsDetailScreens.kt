package com.dorlalio.dolamall.module.goods.detail

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorlalio.dolamall.idleRequests
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.texts
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Test support for the browsing screens: open them as the app does, read and tap their views. */

/** Opens goods detail through the app's own GoodsDetailActivity.start and waits for its shop card. */
fun openGoodsDetail(goodsId: String?): GoodsDetailActivity {
    val previous = Robolectric.buildActivity(Activity::class.java).setup().get()
    GoodsDetailActivity.start(previous, goodsId)
    val activity = openNext<GoodsDetailActivity>(shadowOf(previous).nextStartedActivity)
    if (goodsId != null) idleUntil("goods $goodsId and its shop") { activity.goodsDetailShopInfoLayout.shop != null }
    return activity
}

/** Builds and shows the activity the [intent] names, as Android would start it. */
@Suppress("UNCHECKED_CAST")
fun <A : Activity> openNext(intent: Intent?): A {
    val type = Class.forName(intent!!.component!!.className) as Class<A>
    return Robolectric.buildActivity(type, intent).setup().visible().get()
}

/** Runs the main looper for a while, so that requests started by a tap come back. */
fun settle() {
    repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    idleRequests()
}

/** Taps the first shown text under [v] that contains [text] (or the nearest clickable parent). */
fun tap(v: View, text: String) {
    fun find(v: View): View? = when {
        v is TextView && v.isShown && v.text.contains(text) -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    var target = find(v) ?: throw AssertionError("no \"$text\" in ${texts(v)}")
    while (!target.hasOnClickListeners()) target = target.parent as View
    target.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The latest toast's text (utilcode's toasts carry it in their own view). */
fun latestToast(): String? {
    fun all(v: View?): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
    return ShadowToast.getTextOfLatestToast() ?: ShadowToast.getLatestToast()?.view?.let { all(it).joinToString() }
}
