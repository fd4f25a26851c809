/*
 * Holds a response status code and message; only code 200 counts as success.
 */
package com.dorlalio.dolamall.bean

class DorlaLioResult {
    var code = 200
    var message: String? = null

    fun isSuccess(): Boolean {
        return code == 200
    }

    override fun toString(): String {
        return "{ code = " + code + ", message = " + message + '}'
    }
}
