/*
 * Base activity for screens that use third-party login or sharing through ThirdHelper. Results
 * arrive through the ThirdResultCallback or as an EventBus ThirdResult event. onResult toasts the
 * message on failure, hands type 1 successes to handleThirdResult, and toasts a share-success text
 * for other types. onActivityResult forwards to the helper's callbackManager, and onDestroy
 * detaches the helper's callback and Facebook login registration.
 */
package com.dorlalio.dolamall.app

import android.content.Intent
import app.mvp.BasePresenter
import app.mvp.Model
import app.mvp.PresenterView
import third.login.ThirdResultCallback
import app.util.ViewUtils
import com.dorlalio.dolamall.R
import com.dorlalio.thirdlogin.ThirdHelper
import com.dorlalio.thirdlogin.bean.ThirdResult
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import org.greenrobot.eventbus.Subscribe

abstract class DorlaLioThirdActivity<P : BasePresenter<out PresenterView, out Model>> : DorlaLioActivity<P>(), ThirdResultCallback {

    var thirdHelper: ThirdHelper? = null

    fun initThirdHelper() {
        // Creates the helper at most once; until this is called, thirdHelper is null and the
        // forwarding and cleanup below do nothing.
        if (thirdHelper == null) thirdHelper = ThirdHelper(this, this, "YOUR_WECHAT_APP_ID")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        thirdHelper?.callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 移除Facebook登录回调
        thirdHelper?.let {
            it.callback = null
            val callbackManager = it.callbackManager
            // Unregistering needs the concrete CallbackManagerImpl, so any other manager type
            // makes onDestroy throw FacebookException.
            if (callbackManager !is CallbackManagerImpl) {
                throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
            }
            callbackManager.unregisterCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode())
        }
    }

    @Subscribe
    fun onThirdResultForWeChat(result: ThirdResult) {
        onResult(result)
    }

    override fun onResult(result: ThirdResult) {
        if (!result.isSuccess) {
            showToast(result.message)
        } else {
            if (result.type == 1) {
                handleThirdResult(result)
            } else {
                showToast(ViewUtils.getString(R.string.share_success))
            }
        }
    }

    /**
     * 三方回调的写在ThirdActivity里,下面方法才是回调处理,子类重写就行
     */
    open fun handleThirdResult(result: ThirdResult) { }
}
