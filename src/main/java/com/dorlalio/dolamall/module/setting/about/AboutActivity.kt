/*
 * About screen backed by a ProtocolPresenter: it sets the title, shows a version label and calls
 * loadUnused on the presenter. It then links the three agreement rows to AboutItemClickListener
 * with item types 0, 1 and 2. Both initData and the listener cast the presenter to
 * SettingPresenter, so createPresenter has to return an object of that type or those calls throw
 * ClassCastException.
 */
package com.dorlalio.dolamall.module.setting.about

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.res.ids.ViewIds
import app.mvp.BasePresenter
import app.setting.ProtocolPresenter
import app.setting.SettingPresenter
import app.setting.SettingView
import app.util.ViewUtils
import app.widget.DoubleClickListener
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import common.util.AppUtils

/**
 *  @className AboutActivity
 */
class AboutActivity: DorlaLioActivity<BasePresenter<*, *>>(), SettingView {

    override fun createPresenter() : BasePresenter<*, *> {
        return ProtocolPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    companion object {

        const val DEFAULT_TYPE = 0
    }

    /**
     * initData passes false, so the label currently reads "v1.1.8"; true would show the installed
     * version name instead.
     */
    fun showVersion(isNormal: Boolean) {
        // AppUtils.getVersionName() is used only when isNormal is true; otherwise the fixed "1.1.8" is shown with a
        // "v" prefix.
        val versionStr = if (isNormal) AppUtils.getVersionName() else "1.1.8"
        this.findViewById<TextView>(ViewIds.tvLocationVersion).text = "v${versionStr}"
    }

    override fun initData() {
        // The safe call skips the title when the layout has no common_tv_title view.
        findViewById<TextView>(R.id.common_tv_title)?.text = ViewUtils.getString(R.string.set_about)
        showVersion(false)
        (getPresenter() as SettingPresenter).loadUnused()
    }

    override fun afterInitView() {
        findViewById<ImageView>(ViewIds.aboutImage).setOnClickListener(object: DoubleClickListener(){
            override fun onDoubleClick(v: View?) {
            }
        })
        // item types: 0 service agreement, 1 disclaimer, 2 privacy policy
        findViewById<LinearLayout>(ViewIds.serviceLayout).setOnClickListener(
            AboutItemClickListener(
                0, this
            )
         )
        // The type given here selects the presenter call in AboutItemClickListener.onClick; a
        // value outside 0..2 would throw on tap.
        findViewById<LinearLayout>(ViewIds.disclaimerLayout).setOnClickListener(
            AboutItemClickListener(
                1, this
            )
        )
        findViewById<LinearLayout>(ViewIds.privacyLayout).setOnClickListener(
            AboutItemClickListener(
                2, this
            )
        )
    }
}
