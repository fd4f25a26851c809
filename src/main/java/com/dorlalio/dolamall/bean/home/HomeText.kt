/*
 * Holds a list of blocks and always reports the fixed type code 42.
 */
package com.dorlalio.dolamall.bean.home

/**
 * Description:文本布局
 */
class HomeText : HomeBaseBean() {
    var blockList: List<BlockItem>?=null
    override fun getType(): Int {
        return 42
    }
}
