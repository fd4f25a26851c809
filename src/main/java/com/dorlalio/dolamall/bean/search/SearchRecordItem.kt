package com.dorlalio.dolamall.bean.search

class SearchRecordItem {

    var id: Int? = null
    var uid: Int? = null
    /**
     * Unlike the other fields, createTime starts as an empty string rather than null, so it can be
     * read without a null check.
     */
    var createTime: String = ""
    var keyword: String? = null


}
