/*
 * Handles the responses the WeChat SDK returns for an authorization request or a share to WeChat,
 * converting each into a ThirdResult broadcast over the default EventBus before the activity ends.
 * The intent is routed through IWXAPI.handleIntent from both onCreate and onNewIntent, so the SDK
 * invokes onResp. onResp is the single place where the error code and command type are translated.
 * The activity finishes after every response, including ones that produce no event.
 */
package com.dorlalio.dolamall_debug.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dorlalio.dolamall.R
import com.dorlalio.thirdlogin.bean.ThirdResult
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.common.base.utils.view.ViewUtils
import org.greenrobot.eventbus.EventBus

class WXEntryActivity : Activity(), IWXAPIEventHandler  {

    /**
     * Built in onCreate and kept for intents delivered later to the same instance.
     */
    var wxApi: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        wxApi?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without this call, a callback that arrives while the activity is already running would
        // never be dispatched to onResp.
        wxApi?.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp) {
        var result: ThirdResult? = null
        // The outcome is chosen by error code, then by command. For example, a cancelled share
        // gives type 2 and status -1 with the share_cancel string, and a successful authorization
        // gives type 1, status 0 and a token.
        when(resp.errCode){
            BaseResp.ErrCode.ERR_OK -> {
                if(resp.type == ConstantsAPI.COMMAND_SENDAUTH){
                    result = ThirdResult()
                    result.type = 1
                    result.status = 0
                    // The safe cast leaves the token null if the SDK returns some other response
                    // class for this command.
                    result.token = (resp as? SendAuth.Resp)?.code
                }else if(resp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                    result = ThirdResult()
                    result.type = 2
                    result.status = 0
                    result.message = ViewUtils.getString(R.string.share_success)
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                if(resp.type == ConstantsAPI.COMMAND_SENDAUTH){
                    result = ThirdResult()
                    result.type = 1
                    result.status = -1
                    result.message = ViewUtils.getString(R.string.deauthorization)
                }else if(resp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                    result = ThirdResult()
                    result.type = 2
                    result.status = -1
                    result.message = ViewUtils.getString(R.string.share_cancel)
                }
                result?.message = result?.message ?: ViewUtils.getString(R.string.取消)
            }
            else -> {
                if(resp.type == ConstantsAPI.COMMAND_SENDAUTH){
                    result = ThirdResult()
                    result.type = 1
                    result.status = -2
                    result.message = ViewUtils.getString(R.string.authorization_failure)
                }else if(resp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                    result = ThirdResult()
                    result.type = 2
                    result.status = -2
                    result.message = ViewUtils.getString(R.string.share_fail)
                }
            }
        }
        // A null result here means the command was neither authorization nor share. Every posted
        // result gets channel 2.
        if(result!=null){
            result.channel = 2
            EventBus.getDefault().post(result)
        }
        finish()
    }

    override fun onReq(req: BaseReq?) {

    }

}
