/*
 * Holds a list of blocks and reports type code 32, not HomeThreeImage's 26.
 */
package com.dorlalio.dolamall.bean.home

/**
 * Description:三个图片的样式
 */
class HomeThreeImage2 : HomeBaseBean() {
    var blockList: List<BlockItem>?=null
    override fun getType(): Int {
        return 32
    }
}
