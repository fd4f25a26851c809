/*
 * Maps a tap on an about-screen row to a SettingPresenter call chosen by type; any type other than
 * 0, 1 or 2 throws NullPointerException.
 */
package com.dorlalio.dolamall.module.setting.about

import android.view.View
import app.setting.SettingPresenter

/**
 *  @className AboutItemClickListener
 */
class AboutItemClickListener(private val type: Int, private val activity: Any?): View.OnClickListener {

    /**
     * activity is cast to AboutActivity on every tap, so a null or different object fails with a
     * cast exception at click time.
     */
    override fun onClick(v: View?) {
        when(type){
            0 -> {
                ((activity as AboutActivity).getPresenter() as SettingPresenter).showRegistrationAgreement()
            }
            1 -> {
                ((activity as AboutActivity).getPresenter() as SettingPresenter).showDisclaimer()
            }
            2 -> {
                ((activity as AboutActivity).getPresenter() as SettingPresenter).showPrivacyPolicy()
            }
            else -> throw NullPointerException()
        }
    }
}
