/*
 * Shows the account security screen: the current mobile number and a row that opens LoginActivity
 * with the same arguments the account settings security row passes. The number is read again from
 * stored user_info on every resume, so it reflects whatever was saved while another screen was on
 * top.
 */
package com.dorlalio.dolamall.module.mine.activity

import android.widget.LinearLayout
import android.widget.TextView
import app.mvp.BasePresenter
import app.res.ids.ViewIds
import app.mine.MinePresenter
import app.mine.MinePresenterImpl
import app.mine.MineView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.integral.IntegralBean
import com.dorlalio.dolamall.bean.login.User
import com.dorlalio.dolamall.bean.mine.Member
import com.dorlalio.dolamall.module.common.nativelibrary.NativeLib
import com.dorlalio.dolamall.module.login.LoginActivity
import com.dorlalio.dolamall.utils.EGetSSPUtils
import app.util.ViewUtils
import common.json.JsonUtils

/**
 * 账号安全
 */
class AccountSecurityActivity : DorlaLioActivity<MinePresenter>(), MineView {

    override fun createPresenter(): MinePresenter = MinePresenterImpl(this)

    override fun getLayoutId(): Int = R.layout.activity_account_security

    override fun initData() {
        val tvTitle = ViewUtils.getString(R.string.mine_my_account)
        // ?.let leaves the title unset when the layout has no common_tv_title view.
        findViewById<TextView>(R.id.common_tv_title)?.let {
            it.text = tvTitle
        }

        findViewById<LinearLayout>(ViewIds.changeMobileLayout).setOnClickListener {
            LoginActivity.launch(this, 2, 0, "")
        }
    }

    override fun onResume() {
        super.onResume()
        val userJson = EGetSSPUtils.getString("user_info")
        // Decoded through NativeLib; the stored value is used as is when that yields null
        val decoded = JsonUtils.decrypt(NativeLib, userJson)
        // When parsing yields null, user?.mobile sets null text and the field shows empty.
        val user = JsonUtils.fromJson(decoded ?: userJson, User::class.java) as User?
        findViewById<TextView>(ViewIds.tvMobile).text = user?.mobile
    }

    override fun showMember(member: Member) {
        TODO("Not yet implemented")
    }

    override fun showIntegral(integralBean: IntegralBean) {
        TODO("Not yet implemented")
    }
}
