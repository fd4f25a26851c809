package app.home

import android.content.Intent
import android.view.View
import com.dorlalio.dolamall.bean.main.MainTabItem
import com.dorlalio.dolamall.module.scan.ScanActivity
import org.greenrobot.eventbus.EventBus

/**
 * Home toolbar buttons: index 0 opens the scanner, 1 switches the main screen to the mine tab.
 */
class ToolbarClickListener(private val index: Int, private val fragment: HomeFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> fragment.startActivity(Intent(v.context, ScanActivity::class.java))
            1 -> EventBus.getDefault().post(MainTabItem(MainTabItem.MINE))
        }
    }
}
