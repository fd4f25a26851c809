/*
 * Handles a tap on the settings update row: it runs the activity's update check and shows the
 * update dialog only when the callback delivers a non-null UpdateBean.
 */
package com.dorlalio.dolamall.module.setting

import android.view.View
import com.dorlalio.dolamall.bean.update.UpdateBean

/**
 *  @className UpdateClickListener
 */
class UpdateClickListener(private val activity: SettingActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        activity.updatePresenter.checkUpdate(true, true){ bean: UpdateBean? ->
            bean?.run {
                activity.updatePresenter.showUpdateDialog(bean, false)
            }
        }
    }
}
