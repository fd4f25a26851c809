package com.dorlalio.dolamall.bean.home

/**
 * Every field is a nullable string; page_data stays unparsed text.
 */
class Home {
    // 语言
    var lang: String? = null
    // 页面id
    var page_id: String? = null
    // 页面名称
    var page_name: String? = null
    // 客户类型
    var client_type: String? = null
    // 页面类型
    var page_type: String? = null
    // 页面数据
    var page_data: String? = null

}
