/*
 * Plain mutable holder for one region record, with ints defaulting to 0 and strings to null.
 */
package com.dorlalio.dolamall.bean.address

class CityBean {

    var id: Int = 0
    var parent_id: Int = 0
    var local_name: String? = null
    var zipcode: String? = null
    var cod: Int = 0
    var region_grade: Int = 0
    var region_path: String? = null
}
