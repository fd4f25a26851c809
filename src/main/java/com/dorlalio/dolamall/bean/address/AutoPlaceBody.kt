/*
 * Wraps a status string and a nullable list of AutoPlaceBean predictions.
 */
package com.dorlalio.dolamall.bean.address

class AutoPlaceBody {
    var status: String? = ""

    var predictions: List<AutoPlaceBean>? = null
}
