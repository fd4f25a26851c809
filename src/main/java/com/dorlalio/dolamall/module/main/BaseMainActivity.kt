/*
 * Supplies shared main-screen behaviour. It starts the new-user-free load in initData and exits
 * only on a second back press within two seconds. It shows a toast on login success and rebuilds
 * MainActivity when an update_language intent arrives. A NewUserFreeActivityBean arriving over
 * EventBus is handed to the presenter on the main thread.
 */
package com.dorlalio.dolamall.module.main

import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import main.MainPresenterBase
import main.MainView
import app.chat.service.CustomerServiceHelper
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.app.DorlaLioApplication
import com.dorlalio.dolamall.bean.login.LoginOutEvent
import com.dorlalio.dolamall.bean.login.LoginSuccessEvent
import com.dorlalio.dolamall.bean.main.NewUserFreeActivityBean
import app.util.ViewUtils
import app.chat.api.MeiQiaClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 处理返回两次退出事件
 */
abstract class BaseMainActivity<P : MainPresenterBase> : DorlaLioActivity<P>(), MainView {

    /**
     * Holds the time of the last back press that showed the exit tip. It starts at 0, so the first
     * press always shows the tip.
     */
    private var mLastBackPressTime: Long = 0

    open override fun afterInitView() {
    }

    override fun initData() {
        getPresenter().loadNewUserFree()
    }

    /**
     * Exits only when two presses fall within 2000 ms. A press at 10000 shows the tip and stores
     * 10000. A press at 11500 (a gap of 1500) then exits, while one at 12500 (a gap of 2500) shows
     * the tip again and restarts the window. Before leaving, it unregisters the customer service
     * receiver and closes the MeiQia socket.
     */
    override fun onBackPressed() {

        val nowTime = System.currentTimeMillis()
        if (nowTime - mLastBackPressTime > 2000) {
            showToast(ViewUtils.getString(R.string.exit_tips))
            mLastBackPressTime = nowTime
        } else {
            LocalBroadcastManager.getInstance(DorlaLioApplication.getInstance())
                .unregisterReceiver(CustomerServiceHelper.meiQiaReceiver!!)
            MeiQiaClient.getInstance(DorlaLioApplication.getInstance()).closeSocket()
            finishPage()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @Subscribe
    fun onEventLoginOut(loginOutEvent: LoginOutEvent) {
    }

    @Subscribe
    fun onEventLoginSuccess(loginSuccessEvent: LoginSuccessEvent) {
        showToast(ViewUtils.getString(R.string.login_success))
    }

    /*** 切换语言后跳转到MainActivity*/
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The constant sits on the left, so a null intent simply fails the comparison. Finishing
        // first and then starting a fresh MainActivity rebuilds the screen.
        if ("update_language" == intent?.action) {
            finish()
            startActivity(Intent(this,
                MainActivity::class.java))
        }
    }

    /**
     * Runs on the main thread, so the presenter can show its UI directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewUserFreeDialogEventBus(newUserFreeActivityBean: NewUserFreeActivityBean) {
        getPresenter().showNewUserFree(newUserFreeActivityBean)
    }

    override fun isEventBusEnabled(): Boolean = true

    override fun onResume() {
        super.onResume()
    }
}
