/*
 * Holds a list of blocks and always reports the fixed type code 25.
 */
package com.dorlalio.dolamall.bean.home

/**
 * Description:两占一的样式图片
 */
class HomeTwoOneImage : HomeBaseBean() {
    var blockList: List<BlockItem>?=null
    override fun getType(): Int {
        return 25
    }
}
