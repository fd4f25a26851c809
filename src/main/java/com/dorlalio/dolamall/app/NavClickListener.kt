/*
 * Click handler that calls the activity's finishPage for kind 0 or 1, as DorlaLioActivity assigns
 * them.
 */
package com.dorlalio.dolamall.app

import android.view.View

class NavClickListener(private val kind: Int, private val activity: DorlaLioActivity<*>) : View.OnClickListener {
    override fun onClick(v: View) {
        when(kind) {
            0, 1 -> activity.finishPage()
            else -> throw NullPointerException()
        }
    }
}
