/*
 * Mutable holder for the latest location outcome. success and message report the result; the other
 * fields carry the fix's coordinates, address parts and time.
 */
package com.dorlalio.map.bean

open class LocationBean {
    var success = false
    var message: String? = null
    var time: Long = 0
    var longitude: Double? = null
    var latitude: Double? = null
    var country: String? = null
    var province: String? = null
    var city: String? = null
    var address: String? = null
    var district: String? = null
    var street: String? = null
    var streetNum: String? = null
    var cityCode: String? = null
    var adCode: String? = null
}
