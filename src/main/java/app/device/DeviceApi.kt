package app.device

import com.dorlalio.dolamall.bean.common.Device
import q.a.a.b.j
import w.d0.o_2
import w.d0.t_2

/**
 *<pre>
 * 注册设备
 * </pre>

 */

interface DeviceApi {

    @o_2("/user/device")
    fun postDevice(@t_2("device_type") deviceType: String,
                   @t_2("device_sn") deviceSn: String,
                   @t_2("os") os: Int,
                   @t_2("os_ver") osVerStr: String,
                   @t_2("ver") app_version: String,
                   @t_2("system_language") systemLanguage: Int,
                   @t_2("language") languageCode: Int,
                   @t_2("register_type") registerType: Int,
                   @t_2("register_id") registerId: String,
                   @t_2("register_type2") registerType2: Int,
                   @t_2("register_id2") registerId2: String,
                   @t_2("lng") lng: Double,
                   @t_2("lat") lat: Double
    ): j<Device>
}
