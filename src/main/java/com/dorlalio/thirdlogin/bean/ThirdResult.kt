/*
 * Carries the outcome of a third-party login or share. status alone decides which of isError,
 * isCancel or isSuccess is true, for example -1 gives isCancel. channel and type take the
 * companion constants.
 */
package com.dorlalio.thirdlogin.bean

class ThirdResult {
    var status = STATUS_SUCCESS
    var message: String? = null
    var channel: Int = CHANNEL_FACEBOOK
    var type: Int = TYPE_RESULT_LOGIN
    var token: String? = null
    val isError: Boolean
        get() = status == STATUS_ERROR
    val isCancel: Boolean
        get() = status == STATUS_CANCEL
    val isSuccess: Boolean
        get() = status == STATUS_SUCCESS

    companion object {
        const val STATUS_SUCCESS = 0
        const val STATUS_CANCEL = -1
        const val STATUS_ERROR = -2
        const val CHANNEL_FACEBOOK = 1
        const val CHANNEL_WE_CHAT = 2
        const val TYPE_RESULT_LOGIN = 1
        const val TYPE_RESULT_SHARE = 2
    }
}
