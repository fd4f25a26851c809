/*
 * Bean for template 31, filled by JsonUtils.fromJson in HomeBaseBean.build.
 */
package com.dorlalio.dolamall.bean.home

class HomeFourSmallImage : HomeBaseBean() {
    var blockList: MutableList<BlockItem>? = null

    override fun getType(): Int {
        return TYPE_FOUR_SMALL_IMAGE
    }
}
