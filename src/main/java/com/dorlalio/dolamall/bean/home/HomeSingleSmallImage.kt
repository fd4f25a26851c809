/*
 * Holds a list of blocks and always reports the fixed type code 30.
 */
package com.dorlalio.dolamall.bean.home

/**
 * Description:单占小块的样式
 */
class HomeSingleSmallImage : HomeBaseBean() {
    var blockList: List<BlockItem>?=null
    override fun getType(): Int {
        return 30
    }
}
