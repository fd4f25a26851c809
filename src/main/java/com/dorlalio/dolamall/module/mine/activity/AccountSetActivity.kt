/*
 * Runs the account settings screen: a header with the member's avatar and names, rows that open
 * the profile, address, security and settings screens, a language picker and a sign-out
 * confirmation. The current language is read from the SharedPreferences file named after the
 * package, under key "language", defaulting to "cn". That value labels the language row and gates
 * the presenter's changeLanguage call. Member data is requested from the presenter on each resume
 * while a session exists, and showMember fills the header.
 */
package com.dorlalio.dolamall.module.mine.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.mvp.BasePresenter
import app.res.ids.ViewIds
import app.common.dialog.ConfirmDialog
import app.mine.MinePresenter
import app.mine.MinePresenterImpl
import app.mine.MineView
import app.language.dialog.BaseLanguageDialog
import app.language.dialog.LanguageDialog
import app.util.SessionHelper
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.app.DorlaLioApplication
import com.dorlalio.dolamall.bean.integral.IntegralBean
import com.dorlalio.dolamall.bean.mine.Member
import com.dorlalio.dolamall.module.address.AddressListActivity
import com.dorlalio.dolamall.module.login.LoginActivity
import com.dorlalio.dolamall.module.setting.SettingActivity
import com.makeramen.roundedimageview.RoundedImageView
import app.util.ViewUtils
import common.util.AppUtils

class AccountSetActivity : DorlaLioActivity<MinePresenter>(), MineView {

    private val languageSetDialog by lazy { LanguageDialog(this) }

    override fun createPresenter(): MinePresenter = MinePresenterImpl(this)

    override fun getLayoutId(): Int = R.layout.activity_account_set

    override fun initData() {
        setTitleText(getString(R.string.account_set))

        // 个人资料
        findViewById<LinearLayout>(ViewIds.memberLayout).setOnClickListener {
            startActivity(Intent(this, PersonalSetActivity::class.java))
        }

        // 收获地址
        findViewById<LinearLayout>(ViewIds.addressManager).setOnClickListener {
            startActivity(Intent(this, AddressListActivity::class.java))
        }

        // 账号安全
        findViewById<LinearLayout>(ViewIds.securityLayout).setOnClickListener {
            LoginActivity.launch(this, 2, 0, "")
        }

        // 语言
        findViewById<LinearLayout>(ViewIds.languageLayout).setOnClickListener {
            languageSetDialog.show()
            // Assigned on every tap, replacing the previous listener on the single lazily created
            // dialog, so only one handler runs per selection.
            languageSetDialog.listener = object : BaseLanguageDialog.LanguageChangeListener {
                override fun onLanguageSelected(language: String) {
                    // Prefers the top activity and falls back to the application context. Both
                    // open the same preferences file because its name is the package name.
                    val context = AppUtils.getTopActivity() ?: DorlaLioApplication.context
                    val currentLanguage =
                        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                            .getString("language", "cn") ?: "cn"

                    // Picking the language already stored does nothing, for example choosing "cn"
                    // on a fresh install where the default is "cn".
                    if (language != currentLanguage) {
                        (getPresenter() as MinePresenter).changeLanguage(this@AccountSetActivity, language)
                    }
                }
            }
        }
        val context = AppUtils.getTopActivity() ?: DorlaLioApplication.context
        val currentLanguage =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                .getString("language", "cn") ?: "cn"
        // Set once in initData. Any value other than "en" or "cn" is labelled as Khmer.
        when (currentLanguage) {
            "en" -> findViewById<TextView>(ViewIds.tvLanguage).text = "English"
            "cn" -> findViewById<TextView>(ViewIds.tvLanguage).text = "中文"
            else -> findViewById<TextView>(ViewIds.tvLanguage).text = "ភាសាខ្មែរ"
        }

        // 注销
        findViewById<TextView>(ViewIds.signOutLayout).setOnClickListener {
            // A new dialog is built on each tap, and logout runs only from its confirm button.
            val confirmDialog = ConfirmDialog(this)
            confirmDialog.message = getString(R.string.dialog_signout)
            confirmDialog.confirmListener = View.OnClickListener {
                SessionHelper.logout(this, true, false)
            }
            confirmDialog.show()
        }

        // 设置
        findViewById<LinearLayout>(ViewIds.settingLayout).setOnClickListener {
            startActivity(Intent(this, SettingActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // No member request is made without a session, so the header keeps its layout defaults.
        if (SessionHelper.isLoggedIn()) {
            (getPresenter() as MinePresenter).loadMember()
        }
    }

    override fun showMember(member: Member) {
        ViewUtils.loadImage(findViewById<RoundedImageView>(ViewIds.ivSetFace), member.face)
        // Falls back to uname when nickname is null or empty. For example, nickname "" with uname
        // "u100" shows "u100".
        if (member.nickname.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.tvUName).text = member.uname
        } else {
            findViewById<TextView>(ViewIds.tvUName).text = member.nickname
        }
        // Always the username string followed by uname, whichever name the header line above used.
        findViewById<TextView>(ViewIds.tvName).text = StringBuilder().append(this.getString(R.string.username)).append(member.uname).toString()
    }

    override fun showIntegral(integralBean: IntegralBean) {
        TODO("Not yet implemented")
    }

}
