/*
 * Holds a member's profile as mutable properties with no behaviour; non-null numbers start at 0
 * and text fields at null.
 */
package com.dorlalio.dolamall.bean.mine

class Member {
    var address: String? = null
    var birthday: String? = null
    var city: String? = null
    var city_id: Int? = null
    var consum_point = 0//累计消费积分
    var country_code: String? = null
    var county: String? = null
    var county_id: Int? = null
    var create_time = 0
    var disabled = 0
    var email: String? = null
    var face: String? = null
    var find_code: String? = null
    var grade_point = 0
    var have_shop = 0
    var info_full = 0
    var is_used = 0
    var lang: String? = null
    var last_login = 0
    var login_count = 0
    var member_id = 0
    var midentity: String? = null
    var mobile: String? = null
    var msn: String? = null
    var nickname: String? = null
    var province: String? = null
    var recommend_point_state: String? = null
    var remark: String? = null
    var sex = 0
    var shop_id: String? = null
    var tel: String? = null
    var town: String? = null
    var town_id: Int? = null
    var uname: String? = null
    /**
     * province_id and is_cheked are nullable yet start at 0, so they read null only if something
     * sets them to null.
     */
    var province_id: Int? = 0
    var is_cheked: Int? = 0

    /**
     * Non-null and starts at -1, so an unassigned value differs from the 0 default the other
     * numeric fields use.
     */
    var new_free_id: Int = -1
}
