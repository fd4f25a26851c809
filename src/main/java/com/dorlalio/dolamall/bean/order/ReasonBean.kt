/*
 * A reason entry with id, code, text, sort order and parent id.
 */
package com.dorlalio.dolamall.bean.order

data class ReasonBean(
    var id: Int,
    var code: String,
    var code_text: String,
    var sort: Int,
    var parent_id: Int
)
