package common.json

import app.util2.AesUtil
import com.blankj.utilcode.util.GsonUtils
import com.dorlalio.dolamall.module.common.nativelibrary.NativeLib
import common.util.AppUtils

/**
 * Stored JSON: data saved encrypted with the key of [NativeLib], read back with Gson.
 */
object JsonUtils {

    /**
     * Decrypts stored [data] with the native library's key; null when data is empty or does not
     * decrypt.
     */
    fun decrypt(nativeLib: NativeLib, data: String?): String? {
        return AesUtil.decrypt(nativeLib.getEncryptOrDecryptSaleKey(AppUtils.getApp()), data)
    }

    /**
     * Gson's reading of [json] as [cls]; null for null or empty json.
     */
    fun <T> fromJson(json: String?, cls: Class<T>): T? {
        return GsonUtils.fromJson(json, cls)
    }
}
