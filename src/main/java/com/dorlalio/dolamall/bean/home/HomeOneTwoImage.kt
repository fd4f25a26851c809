/*
 * Holds a list of blocks and always reports the fixed type code 24.
 */
package com.dorlalio.dolamall.bean.home

/**
 * Description:一占两的样式
 */
class HomeOneTwoImage : HomeBaseBean() {
    var blockList: List<BlockItem>?=null
    override fun getType(): Int {
        return 24
    }
}
