package com.dorlalio.dolamall.module.splash

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.chat.api.ControllerImpl
import app.chat.service.CustomerServiceHelper
import app.device.DeviceCallback
import app.device.DevicePresenter
import app.device.DeviceView
import app.splash.AdClickListener
import app.splash.SplashAdLoadListener
import app.splash.SplashPermissionCallback
import app.splash.SplashPresenter
import app.splash.SplashView
import com.amap.api.location.AMapLocationClient
import com.bumptech.glide.Glide
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.splash.AdvertisingBeen
import com.dorlalio.dolamall.module.meiqia.MeiQiaReceiver
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.dorlalio.map.MapLocationManager
import com.google.gson.Gson
import com.meiqia.meiqiasdk.controller.MessageReceiver
import com.meiqia.meiqiasdk.util.MQConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 启动页: shows the ad saved by the last start, asks for permissions on the first start, then
 * opens MainActivity when the countdown ends (or at once when the ad is tapped).
 */
class SplashActivity : DorlaLioActivity<SplashPresenter>(), SplashView, DeviceView {

    private var servicesStarted = false

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun createPresenter(): SplashPresenter = SplashPresenter(this)

    override fun afterInitView() {
        // SplashAdLoadListener shows the ad view once the image has loaded, and hides it on failure.
        val advertising = Gson().fromJson(EGetSSPUtils.getString("splash_ad"), AdvertisingBeen::class.java)
        if (advertising != null && !advertising.pic_url.isNullOrEmpty()) {
            val ivAd: ImageView = findViewById(R.id.ivAd)
            Glide.with(this).load(advertising.pic_url).listener(SplashAdLoadListener(this)).into(ivAd)
            ivAd.setOnClickListener(AdClickListener(advertising, this))
        }
    }

    override fun initData() {
        // Permissions are asked once, answered or not; the services start at once whether or not
        // they are given, since the answer may come after the countdown or never (the callback's
        // start then does nothing).
        if (getSharedPreferences(packageName, Context.MODE_PRIVATE).getLong(KEY_PERMISSION_TIME, 0L) == 0L) {
            savePermissionTime(this)
            requestPermissions(PERMISSIONS, SplashPermissionCallback(this))
        }
        initThirdPartyServices()
        getPresenter().startCountdown()
    }

    /**
     * Registers the chat SDK's controller over the app's chat client, the chat message receiver
     * (MainActivity unregisters it on exit) and this device with the server; DeviceSaver keeps the
     * reply under device_info. Once per splash.
     */
    fun initThirdPartyServices() {
        if (servicesStarted) return
        servicesStarted = true
        // AMap location (the address screen's location row) builds its client from this context, once
        // the SDK has been told of the privacy prompt and of the consent kept under agree_privacy
        MapLocationManager.context = applicationContext
        AMapLocationClient.updatePrivacyShow(applicationContext, true, true)
        AMapLocationClient.updatePrivacyAgree(applicationContext, EGetSSPUtils.getBoolean("agree_privacy", false))
        MQConfig.registerController(ControllerImpl(applicationContext))
        CustomerServiceHelper.meiQiaReceiver?.let {
            LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(it)
        }
        CustomerServiceHelper.meiQiaReceiver = MeiQiaReceiver()
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            CustomerServiceHelper.meiQiaReceiver!!, IntentFilter(MessageReceiver.ACTION_NEW_MESSAGE_RECEIVED))
        val devicePresenter = DevicePresenter(this)
        devicePresenter.model.registerDevice()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DeviceCallback(devicePresenter))
    }

    override fun onDeviceResult(success: Boolean, result: Any?) {
    }

    companion object {
        private const val KEY_PERMISSION_TIME = "permission_time"

        private val PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        /**
         * Remembers when the permissions were asked, so later starts don't ask again.
         */
        fun savePermissionTime(activity: Activity) {
            activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE).edit()
                .putLong(KEY_PERMISSION_TIME, System.currentTimeMillis()).apply()
        }
    }
}
