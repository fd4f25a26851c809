/*
 * Mutable holder for a user's profile fields, binding data and tokens, where strings default to
 * null and numbers to 0.
 */
package com.dorlalio.dolamall.bean.login

class User {
    var nickname: String? = null  //昵称
    var username: String? = null  //用户名
    var access_token: String? = null
    var refresh_token: String? = null //刷新令牌
    var lang: String? = null
    var face: String? = null  //头像
    var uid: Int = 0 // 用户id
    var mobile: String? = null // 电话号码
    var bind_type: Int = 0
    var bind_id: String? = null  //绑定的用户id

    /**
     * Prints all ten fields, tokens included, starting with uid, and shows null strings as the
     * text null.
     */
    override fun toString(): String {
        return "uid=$uid,username =$username,nickname =$nickname,access_token =$access_token,refresh_token =$refresh_token,face =$face,lang =$lang,bind_type =$bind_type,bind_id =$bind_id,mobile=$mobile"
    }
}
