package com.dorlalio.dolamall.bean.home

/**
 * Description:获取导航分类
 */
data class HomeNavigation(
    var navigation_id: String?,
    var navigation_name: String?,
    var url: String?,
    var client_type: String?,
    var image: String?,
    var sort: String?

)
