/*
 * Builds the device registration request from the phone model, Android ID, OS version, app
 * version, a system language code, a LanguageHelper code and a stored location, then posts it
 * through the DeviceApi service that ServiceFactory creates. Each Device reply passes through
 * DeviceSaver before subscribers receive it.
 */
package app.device

import android.content.res.Resources
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import app.http.ServiceFactory
import app.util.LanguageHelper
import com.dorlalio.dolamall.app.DorlaLioApplication
import com.dorlalio.dolamall.bean.common.Device
import com.dorlalio.dolamall.bean.location.DorlaLioLocationBean
import com.dorlalio.dolamall.utils.EGetSSPUtils
import common.json.JsonUtils
import common.util.AppUtils
import io.reactivex.rxjava3.core.Observable
import java.util.Locale

/**
 * <pre>
 * 注册设备
 *</pre>
 */

class DeviceModelImpl : DeviceModel {

    override fun registerDevice(): Observable<Device> {
        val deviceType = Build.MODEL
        var deviceSn = Settings.Secure.getString(DorlaLioApplication.getInstance().applicationContext
                .contentResolver ?: null, Settings.Secure.ANDROID_ID)

        val os = 2
        //手机系统版本号
        val osVerStr = Build.VERSION.RELEASE
        val app_version = AppUtils.getVersionName()
        // The language prefix is mapped to a code: zh gives 86, en gives 1, km gives 855; any
        // other language, or an empty one, leaves 0.
        var systemLanguage = 0
        var language: Locale? = null
        // Android N and later expose a locale list, whose first entry is the primary system
        // locale; older versions only have the single locale field.
        language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales.get(0)
        } else Resources.getSystem().configuration.locale
        val systemLanguageStr = language!!.language
        if (!TextUtils.isEmpty(systemLanguageStr)) {
            if (systemLanguageStr!!.startsWith("zh")) {//中文
                systemLanguage = 86
            } else if (systemLanguageStr.startsWith("en")) {//英文
                systemLanguage = 1
            } else if (systemLanguageStr.startsWith("km")) {//国别电话区号,柬埔寨
                systemLanguage = 855
            }
        }

        // Taken from LanguageHelper rather than from the system locale above.
        var languageCode = LanguageHelper.getPhoneCode()

        val registerType = 4

        val registerId = "REGISTER_ID_PLACEHOLDER"

        val registerType2 = 4
        val registerId2 = "REGISTER_ID_PLACEHOLDER"
        // The stored location JSON is parsed; if no bean comes back or a coordinate is null, the
        // defaults 104.55 for longitude and 11.35 for latitude are sent instead.
        val location = JsonUtils.fromJson(EGetSSPUtils.getString("location"), DorlaLioLocationBean::class.java) as DorlaLioLocationBean?
        val longitude: Double = if (location == null) {
            104.55
        } else {
            location.longitude ?: 104.55
        }
        val location2 = JsonUtils.fromJson(EGetSSPUtils.getString("location"), DorlaLioLocationBean::class.java) as DorlaLioLocationBean?
        val latitude: Double = if (location2 == null) {
            11.35
        } else {
            location2.latitude ?: 11.35
        }
        // DeviceSaver is given the reply through doOnNext. It writes the device_info key that
        // SendCodeModelImpl reads back.
        return ServiceFactory.create(DeviceApi::class.java)
                .postDevice(
                        deviceType,
                        deviceSn,
                        os,
                        osVerStr,
                        app_version,
                        systemLanguage,
                        languageCode,
                        registerType,
                        registerId,
                        registerType2,
                        registerId2,
                        longitude,
                        latitude
                ).doOnNext(DeviceSaver)
    }
}
