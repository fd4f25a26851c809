/*
 * Holds a device id; toString renders it as {device_id: value}, printing null literally.
 */
package com.dorlalio.dolamall.bean.common

data class Device(var device_id: String?) {
    override fun toString(): String {
        return StringBuilder("{")
            .append("device_id: ")
            .append(device_id)
            .append("}")
            .toString()
    }
}
