/*
 * Holds a list of blocks and always reports the fixed type code 23.
 */
package com.dorlalio.dolamall.bean.home

/**
 * Description:单占大块的样式
 */
class HomeSingleBigImage : HomeBaseBean() {
    var blockList: List<BlockItem>?=null
    override fun getType(): Int {
        return 23
    }
}
