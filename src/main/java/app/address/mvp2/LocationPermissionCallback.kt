/*
 * Answers the location permission prompt for the edit address screen by getting one location fix
 * and passing it to the screen's locationCallback. A cached successful location is delivered at
 * once; otherwise the callback is registered with MapLocationManager and a single high-accuracy
 * AMap fix with address data is started.
 */
package app.address.mvp2

import app.listener.ItemsCallback
import location.callback.LocationCallback
import com.amap.api.location.AMapLocationClientOption
import com.dorlalio.dolamall.module.address.edit.EditAddressActivity
import com.dorlalio.map.MapLocationManager

class LocationPermissionCallback(val activity: EditAddressActivity) : ItemsCallback {
    override fun onGranted() {
        // Both permission outcomes take the same path; a null locationCallback throws
        // NullPointerException.
        requestLocation(activity.locationCallback!!)
    }

    override fun onDenied(permissions: List<String>) {
        requestLocation(activity.locationCallback!!)
    }

    private fun requestLocation(listener: LocationCallback) {

        val manager = MapLocationManager

        // 如果已有位置。直接回调。
        val location = MapLocationManager.locationBean
        if (!location.success) {
            // 添加listener
            manager.addListener(listener)
            val option = AMapLocationClientOption()
            // 高精度模式
            option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            // 需要返回地址信息
            option.isNeedAddress = true
            // 超时时长
            option.httpTimeOut = 20000
            // 缓存
            option.isLocationCacheEnable = true
            // 只获取一次
            option.isOnceLocation = true
            // 设置option
            manager.locationClient.setLocationOption(option)
            // 定位
            manager.locationClient.startLocation()
        } else {
            listener.onLocation(location)
        }
    }
}
