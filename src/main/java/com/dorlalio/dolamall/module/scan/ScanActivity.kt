package com.dorlalio.dolamall.module.scan

import android.os.Message
import android.view.View
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.google.android.material.shape.MaterialShapeUtils
import e.n.a.h
import kotlinx.android.synthetic.main.activity_scan.*
import app.mvp.base.MvpPresenter
import shop.core.app.module.scan.ScanView
import app.mvp.BasePresenter
import app.listener.ItemsCallback

class ScanActivity : DorlaLioActivity(), ScanView, ItemsCallback, QRCodeView.b {

    override val layoutId: Int
        get() = R.layout.activity_scan
    override val presenter: BasePresenter
        get() = MvpPresenter(this)

    override fun initData() {
        // This activity is the permission callback, and onPermissionGranted repeats the scanner
        // setup once both are granted.
        requestPermissions(arrayOf("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"), this)

        zxingview.setDelegate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        zxingview.j()
        zxingview.h_3=null
    }

    override fun onStart() {
        super.onStart()
        zxingview.apply {
            h()
            i = true
            h()
            f()
            g_3?.visibility= View.VISIBLE
        }
    }

    override fun onPermissionGranted() {
        zxingview.apply {
            i = true
            h()
            f()
        }
    }

    override fun onPermissionDenied(permissions: List<String>) {

    }

    override fun onStop() {
        super.onStop()
        zxingview.j()
    }

    override fun j0() {

    }

    override fun R0(z: Boolean) {

    }



    /**
     * Null or empty results are dropped. A pending message with what = 1 is removed before a new
     * one is posted 200 ms later, so a burst of results inside that window delivers only the last
     * one.
     */
    override fun G0(obj: String?) {
        obj.takeIf { !it.isNullOrEmpty() }?.also {
            ((MaterialShapeUtils.b_3 as h).removeMessages(1))
            val message = Message.obtain()
            message.what = 1
            message.obj = obj
            ((MaterialShapeUtils.b_3 as h).sendMessageDelayed(message,200))
        }
    }


}
