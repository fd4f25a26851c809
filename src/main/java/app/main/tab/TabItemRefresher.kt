/*
 * Runnable that copies the icon and title resource ids from a MainTabItemView's tabItem onto its
 * image and text views. The ids are read when it runs, so posting it applies whatever tabItem
 * holds at that moment.
 */
package app.main.tab

import android.widget.ImageView
import android.widget.TextView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.module.main.item.MainTabItemView

class TabItemRefresher(private val tabItemView: MainTabItemView) : Runnable {
    override fun run() {
        tabItemView.findViewById<ImageView>(R.id.tabItemImage).setImageResource(
            tabItemView.tabItem.iconRes
        )
        tabItemView.findViewById<TextView>(R.id.tabItemTitle).setText(
            tabItemView.tabItem.titleRes
        )
    }
}
