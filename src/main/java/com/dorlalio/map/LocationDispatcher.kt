package com.dorlalio.map

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener

/**
 * Receives AMap fixes and publishes the shared locationBean to every registered callback.
 */
object LocationDispatcher : AMapLocationListener {
    override fun onLocationChanged(amapLocation: AMapLocation) {
        var success = false
        // Only a successful fix refreshes the fields; on failure the previous coordinates stay,
        // with success false and errorInfo as message.
        if (amapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
            try {
                MapLocationManager.fillLocation(amapLocation)
                success = true
            } catch (e: Exception) {
                MapLocationManager.locationBean.message = e.message
            }
        } else {
            success = false
            MapLocationManager.locationBean.message = amapLocation.errorInfo
        }
        with(MapLocationManager.locationBean) {
            this.success = success
            // Callbacks run while holding the listeners lock, so addListener on another thread
            // waits until they return. They run over a copy, since a callback may remove itself.
            synchronized(MapLocationManager.listeners) {
                MapLocationManager.listeners.toList().forEach { listener -> listener.onLocation(this) }
            }
        }
    }
}
