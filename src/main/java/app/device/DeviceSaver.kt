/*
 * Serialises a registration reply to JSON, encrypts it with a key from NativeLib and stores it
 * under device_info; if encryption returns null, the plain JSON is stored instead.
 */
package app.device

import app.util2.AesUtil
import com.dorlalio.dolamall.app.DorlaLioApplication
import com.dorlalio.dolamall.bean.common.Device
import com.dorlalio.dolamall.module.common.nativelibrary.NativeLib
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.google.gson.Gson
import io.reactivex.rxjava3.functions.Consumer

/**
 * <pre>
 * 保存注册信息
 * </pre>
 */

object DeviceSaver : Consumer<Any> {

    /**
     * Any exception is caught here, so a storage failure never errors the registration stream this
     * consumer is attached to.
     */
    override fun accept(projectInfo: Any) {
        val device = projectInfo as Device?
        try {
            val deviceJson = Gson().toJson(device)
            val encryptStr = AesUtil.encrypt(NativeLib.getEncryptOrDecryptSaleKey(DorlaLioApplication.getInstance()), deviceJson)
            val result = encryptStr ?: deviceJson
            EGetSSPUtils.putString2("device_info", result)
        } catch (e: Exception) {
        }
    }
}
