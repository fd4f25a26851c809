/*
 * Holds one page of items with its page number, page size and total count.
 */
package com.dorlalio.dolamall.bean.common

class PageListResponse<T> {
    var data: MutableList<T>? = null
    var page_no = 0
    var data_total = 0
    var page_size:Int = 0
}
