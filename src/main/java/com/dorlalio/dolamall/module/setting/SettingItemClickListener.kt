/*
 * Each settings row gets its own listener, built with a fixed type, and a tap on the row opens the
 * matching screen from the settings activity.
 */
package com.dorlalio.dolamall.module.setting

import android.content.Intent
import android.view.View
import com.dorlalio.dolamall.module.customer.CustomerServiceActivity
import com.dorlalio.dolamall.module.setting.about.AboutActivity
import com.dorlalio.dolamall.module.setting.privacy.PrivacySetActivity

/**
 *  @className SettingItemClickListener
 *  item types: 0 contact us, 1 about, 2 privacy
 */
class SettingItemClickListener(private val type: Int, private val activity: SettingActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        // A type other than 0, 1 or 2 matches no branch, so a tap on that row does nothing.
        when(type){
            0 -> activity.startActivity(Intent(activity, CustomerServiceActivity::class.java))
            1 -> activity.startActivity(Intent(activity, AboutActivity::class.java))
            2 -> activity.startActivity(Intent(activity, PrivacySetActivity::class.java))
        }
    }
}
