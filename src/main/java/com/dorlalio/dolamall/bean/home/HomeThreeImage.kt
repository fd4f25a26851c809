/*
 * Holds a list of blocks and always reports the fixed type code 26.
 */
package com.dorlalio.dolamall.bean.home

/**
 * Description:三个图片的样式
 */
class HomeThreeImage : HomeBaseBean() {
    var blockList: List<BlockItem>?=null
    override fun getType(): Int {
        return 26
    }
}
