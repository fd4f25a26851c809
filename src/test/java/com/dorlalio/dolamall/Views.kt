package com.dorlalio.dolamall

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

// Reading a screen in the tests: its views and the texts it shows.

/** [v] and every view under it, in layout order. */
fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

/** The shown texts under [v], in layout order. */
fun texts(v: View): List<String> =
    if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else listOfNotNull((v as? TextView)?.text?.toString()?.takeIf { v.isShown && it.isNotEmpty() })

fun Activity.texts(): List<String> = texts(window.decorView)

fun Dialog.texts(): List<String> = texts(window!!.decorView)
