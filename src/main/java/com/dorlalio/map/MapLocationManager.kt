/*
 * Keeps one shared LocationBean that LocationDispatcher fills from each successful fix, along with
 * the list of callbacks it notifies afterwards. context must be assigned before locationClient is
 * first read, because the lazy client is built from it on first access. Reading a lateinit before
 * it is assigned throws. The client is wired to LocationDispatcher. For each fix the dispatcher
 * calls fillLocation, then sets success and passes the same bean to every listener.
 */
package com.dorlalio.map

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.dorlalio.map.bean.LocationBean
import location.callback.LocationCallback

object MapLocationManager {

    /**
     * A single instance that each fix overwrites, so callbacks always get this same object and
     * should copy any values they keep.
     */
    val locationBean: LocationBean = LocationBean()
    lateinit var context: Context

    val listeners: ArrayList<LocationCallback> = ArrayList()
    /**
     * Synchronizes on the same list the dispatcher locks while notifying, and ignores a listener
     * that is already present.
     */
    fun addListener(listener: LocationCallback) {
        synchronized(listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    // The client hands its fixes to locationListener, the dispatcher.
    private val locationClientLazy = lazy { AMapLocationClient(context).apply { setLocationListener(locationListener) } }
    val locationClient: AMapLocationClient
        get() = locationClientLazy.value

    private val locationListenerLazy = lazy { LocationDispatcher }
    val locationListener: AMapLocationListener
        get() = locationListenerLazy.value

    /**
     * Copies only the fix's coordinates, address parts, codes and time; success and message are
     * left to the dispatcher.
     */
    fun fillLocation(aMapLocation: AMapLocation) {
        with(aMapLocation) {
            val country = country
            val province = province
            val city = city
            val longitude = longitude
            val latitude = latitude
            val address = address
            val district = district
            val street = street
            val number = streetNum
            val cityCode = cityCode
            val adCode = adCode
            val time = time
            with(locationBean) {
                this.latitude = latitude
                this.longitude = longitude
                this.country = country
                this.province = province
                this.city = city
                this.address = address
                this.district = district
                this.street = street
                streetNum = number
                this.cityCode = cityCode
                this.adCode = adCode
                this.time = time
            }
        }
    }
}
