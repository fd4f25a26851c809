package com.dorlalio.dolamall.http

/**
 * An error the app itself reports from a response, e.g. a body that does not parse; the HTTP
 * observers show msg and hand code on to onFailure.
 */
class ServicesException(val code: Int, val msg: String?) : Exception(msg)
