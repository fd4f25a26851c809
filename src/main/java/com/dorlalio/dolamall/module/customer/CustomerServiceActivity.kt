/*
 * Contact screen with two entries. The call entry requests the CALL_PHONE permission and hands
 * CustomerServiceDialer to requestPermissions. The chat entry opens a chat through
 * CustomerServiceHelper.startChat. A CallPresenter is bound to this activity as its view.
 */
package com.dorlalio.dolamall.module.customer

import android.Manifest
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import app.support.call.CallPresenter
import app.support.call.CallView
import app.support.call.CustomerServiceDialer
import app.chat.service.CustomerServiceHelper
import kotlinx.android.synthetic.main.activity_customer_service.*

class CustomerServiceActivity : DorlaLioActivity<CallPresenter>(), CallView {

    override fun getLayoutId(): Int {
        return R.layout.activity_customer_service
    }

    override fun initData() {
        setTitleText(getString(R.string.title_contact_us))
        callLayout.setOnClickListener {
            requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), CustomerServiceDialer())
        }

        meiqiqLyaout.setOnClickListener{
            CustomerServiceHelper.startChat(this)
        }
    }

    override fun createPresenter(): CallPresenter {
        return CallPresenter(this)
    }

}
