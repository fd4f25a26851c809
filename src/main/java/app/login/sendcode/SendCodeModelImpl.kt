package app.login.sendcode

import android.provider.Settings
import app.login.api.LoginApi
import app.http.ServiceFactory
import app.util.LanguageHelper
import com.dorlalio.dolamall.bean.common.Device
import com.dorlalio.dolamall.module.common.nativelibrary.NativeLib
import com.dorlalio.dolamall.utils.EGetSSPUtils
import common.json.JsonUtils
import common.util.AppUtils
import io.reactivex.rxjava3.core.Observable

/**
 * <pre>
 * 发送验证码
 * </pre>
 */

class SendCodeModelImpl : SendCodeModel {

    /**
     *
     * @param account String
     * @param accountType String
     * @param countryCode String
     * @param scene String
     * @return Observable<Unit>
     */
    override fun requestSendCode(account: String, accountType: String, countryCode: String, scene: String): Observable<Unit> {
        val languageCode = LanguageHelper.getPhoneCode()
        var deviceSn = Settings.Secure.getString(AppUtils.getApp().contentResolver ?: null, Settings.Secure.ANDROID_ID)
        // This one ANDROID_ID value is sent as an empty device_sn instead of as it was read.
        if ("9774d56d682e549c" == deviceSn) {
            deviceSn = ""
        }

        var deviceInfo2: String? = EGetSSPUtils.getString("device_info")
        val deviceInfo = JsonUtils.decrypt(NativeLib, deviceInfo2)
        var device_id = ""
        // If decryption gives null, the stored device_info is parsed as it is. If no Device comes out,
        // device_id is sent empty.
        val device = JsonUtils.fromJson(deviceInfo ?: deviceInfo2, Device::class.java) as Device?
        if (device != null) {
            device_id = device.device_id ?: ""
        }


        return ServiceFactory.create(LoginApi::class.java)
                .sendSmsCode(account, accountType, countryCode,
                        languageCode, deviceSn ?: "", scene, device_id)

    }
}
