/*
 * Mutable record of one agreement article, with companion string keys that name the kinds of
 * agreement.
 */
package com.dorlalio.dolamall.bean.login

data class Protocol(
    var article_id: Int,
    var article_name: String? = null,
    var category_id: Int = 0,
    var sort: Int = 0,
    var outside_url: String? = null,
    var content: String? = null,
    var show_position: String? = null,
    var create_time: Int = 0,
    var modify_time: Int = 0,
    var lang: String? = null,
) {

    companion object {

        /**
         * Holds the same string as REGISTRATION_AGREEMENT, so code comparing against either key
         * gets the same result.
         */
        const val TERMS_OF_SERVICE = "REGISTRATION_AGREEMENT"
        const val REGISTRATION_AGREEMENT = "REGISTRATION_AGREEMENT"
        const val PRIVACY_POLICY = "PRIVACY_POLICY"
        const val DISCLAIMER = "DISCLAIMER"

    }

}
