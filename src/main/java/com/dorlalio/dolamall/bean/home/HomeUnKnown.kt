/*
 * Carries no data and always reports the fixed type code -99.
 */
package com.dorlalio.dolamall.bean.home

/**
 * Description:未知的数据
 */
class HomeUnKnown:HomeBaseBean(){
    override fun getType(): Int {
        return  -99
    }
}
