/*
 * Runs a camera QR code scanner screen and opens each non-empty decoded text as a URL. The camera
 * starts in onStart and again once permissions are granted, stops in onStop, and the view is
 * released in onDestroy. Scan results go through a main-looper Handler with a 200 ms delay, so
 * hits that arrive within that window collapse into the last one.
 */
package com.dorlalio.dolamall.module.scan

import android.os.Handler
import android.os.Looper
import android.os.Message
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import kotlinx.android.synthetic.main.activity_scan.*
import app.mvp.base.MvpPresenter
import app.mvp.base.MvpView
import app.util.SessionHelper
import app.mvp.BasePresenter
import app.listener.ItemsCallback

class ScanActivity : DorlaLioActivity<BasePresenter<*, *>>(), MvpView, ItemsCallback, QRCodeView.Delegate {

    /**
     * Receives each scanned text (what = 1) and opens it as a link.
     */
    private val resultHandler = Handler(Looper.getMainLooper()) { message ->
        SessionHelper.jumpByType(this, "URL", message.obj as String)
        // Returning true marks the message as handled.
        true
    }

    override fun getLayoutId(): Int = R.layout.activity_scan

    override fun createPresenter(): BasePresenter<*, *> = MvpPresenter(this)

    override fun initData() {
        // This activity is the permission callback, and onGranted repeats the scanner
        // setup once both are granted.
        requestPermissions(arrayOf("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"), this)

        zxingview.setDelegate(this)
    }

    override fun onDestroy() {
        // Drops a queued result so it cannot navigate after the activity is destroyed.
        resultHandler.removeMessages(1)
        super.onDestroy()
        zxingview.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        zxingview.apply {
            startCamera()
            startSpotAndShowRect()
        }
    }

    override fun onGranted() {
        zxingview.apply {
            startCamera()
            startSpot()
        }
    }

    override fun onDenied(permissions: List<String>) {

    }

    override fun onStop() {
        super.onStop()
        zxingview.stopCamera()
    }

    override fun onScanQRCodeOpenCameraError() {

    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }



    override fun onScanQRCodeSuccess(obj: String?) {
        obj.takeIf { !it.isNullOrEmpty() }?.also {
            // Clearing pending what = 1 messages first keeps only the newest result; for example,
            // scans 100 ms apart open just the second text.
            resultHandler.removeMessages(1)
            val message = Message.obtain()
            message.what = 1
            message.obj = obj
            resultHandler.sendMessageDelayed(message,200)
        }
    }


}
