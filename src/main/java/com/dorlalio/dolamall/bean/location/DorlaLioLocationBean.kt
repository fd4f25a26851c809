/*
 * Extends LocationBean so that callers can read coordinates with a fallback when latitude or
 * longitude is null. parseLocationBean builds a new instance by copying the listed fields from a
 * plain LocationBean. Callers then read coordinates either through the getters, which take a
 * fallback value, or through the Value properties, which use the fixed companion defaults.
 */
package com.dorlalio.dolamall.bean.location

import com.dorlalio.map.bean.LocationBean

class DorlaLioLocationBean : LocationBean() {

    companion object {

        /**
         * Copies each listed field into a fresh instance and keeps no reference to the source.
         */
        fun parseLocationBean(locationBean: LocationBean): DorlaLioLocationBean {
            return DorlaLioLocationBean().apply {
                success = locationBean.success
                longitude = locationBean.longitude
                latitude = locationBean.latitude
                message = locationBean.message
                country = locationBean.country
                province = locationBean.province
                city = locationBean.city
                district = locationBean.district
                street = locationBean.street
                streetNum = locationBean.streetNum
                address = locationBean.address
                cityCode = locationBean.cityCode
                adCode = locationBean.adCode
                time = locationBean.time
            }
        }

        /**
         * Fallback coordinates used by latitudeValue and longitudeValue when the location is null.
         */
        const val DEFAULT_LATITUDE = 11.35
        const val DEFAULT_LONGITUDE = 104.55
    }

    /**
     * Uses the caller's default rather than DEFAULT_LATITUDE, so a null latitude with a default of
     * 0.0 returns 0.0.
     */
    fun getLatitude(default: Double): Double {
        return latitude ?: default
    }

    fun getLongitude(default: Double): Double {
        return longitude ?: default
    }

    val latitudeValue: Double
        get() = latitude ?: DEFAULT_LATITUDE

    val longitudeValue: Double
        get() = longitude ?: DEFAULT_LONGITUDE
}
