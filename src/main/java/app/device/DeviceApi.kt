/*
 * Declares the Retrofit endpoint that registers this device with the server.
 */
package app.device

import com.dorlalio.dolamall.bean.common.Device
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.POST
import retrofit2.http.Query

/**
 *<pre>
 * 注册设备
 * </pre>

 */

interface DeviceApi {

    /**
     * Every field is sent as a URL query parameter on a POST, not in a body, and the reply is
     * parsed into a Device; DeviceModelImpl supplies all thirteen values.
     */
    @POST("/user/device")
    fun postDevice(@Query("device_type") deviceType: String,
                   @Query("device_sn") deviceSn: String,
                   @Query("os") os: Int,
                   @Query("os_ver") osVerStr: String,
                   @Query("ver") app_version: String,
                   @Query("system_language") systemLanguage: Int,
                   @Query("language") languageCode: Int,
                   @Query("register_type") registerType: Int,
                   @Query("register_id") registerId: String,
                   @Query("register_type2") registerType2: Int,
                   @Query("register_id2") registerId2: String,
                   @Query("lng") lng: Double,
                   @Query("lat") lat: Double
    ): Observable<Device>
}
