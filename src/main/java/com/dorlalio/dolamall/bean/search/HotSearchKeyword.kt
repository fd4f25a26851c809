/*
 * Mutable holder for one hot search keyword; every field starts null.
 */
package com.dorlalio.dolamall.bean.search

class HotSearchKeyword {

    var id: Int? = null
    var hot_name: String? = null
    var lang: String? = null
    var sort: Int? = null

}
