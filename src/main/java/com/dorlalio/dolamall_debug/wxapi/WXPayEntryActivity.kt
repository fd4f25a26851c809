/*
 * Turns the WeChat SDK's payment callback into a PayResultEvent tagged "WECHAT" and then finishes.
 * The intent reaches onResp through IWXAPI.handleIntent from onCreate or onNewIntent. onResp reads
 * and deletes the order serial stored under ORDER_PAY_SN, so the first matching callback consumes
 * the serial.
 */
package com.dorlalio.dolamall_debug.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.pay.PayResult
import com.dorlalio.dolamall.bean.pay.PayResultEvent
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.common.base.utils.view.ViewUtils

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        wxApi?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        wxApi?.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp) {

        // Responses whose type is not 5 post nothing but still close the activity.
        if(resp.type == 5){
            val eGetSSPUtils = EGetSSPUtils
            // A missing stored serial becomes an empty string, so PayResult.create never receives
            // null here.
            val sn = eGetSSPUtils.getString("ORDER_PAY_SN") ?: ""
            eGetSSPUtils.removeKey("ORDER_PAY_SN")
            // Success, cancel and ERR_COMM each map to the matching PAY_RESULT constant and
            // message string. Other error codes fall through without an event.
            when(resp.errCode){
                BaseResp.ErrCode.ERR_OK -> {
                    PayResultEvent.post(PayResult.create(sn, "WECHAT"), PayResultEvent.PAY_RESULT_SUCCESS, ViewUtils.getString(R.string.pay_success))
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    PayResultEvent.post(PayResult.create(sn, "WECHAT"), PayResultEvent.PAY_RESULT_CANCEL, ViewUtils.getString(R.string.pay_cancel))
                }
                BaseResp.ErrCode.ERR_COMM -> {
                    PayResultEvent.post(PayResult.create(sn, "WECHAT"), PayResultEvent.PAY_RESULT_ERROR, ViewUtils.getString(R.string.pay_error))
                }
            }
        }
        finish()
    }

    override fun onReq(req: BaseReq?) {

    }
}
