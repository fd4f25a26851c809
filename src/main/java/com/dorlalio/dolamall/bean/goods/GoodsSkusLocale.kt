/*
 * Groups the specs of one spec category as they are collected locally, and tracks which spec is
 * currently selected.
 */
package com.dorlalio.dolamall.bean.goods

/**
 * Skus 本地解析
 */
class GoodsSkusLocale {
    var selectItem: GoodsSpec? = null // 当前选中的
    val specList: MutableList<GoodsSpec> = mutableListOf()
    var specCategoryId: Int? = 0
    var specCategoryName: String? = null

    fun addSpecItem(item: GoodsSpec?) {
        // Null items and items already present by equals are skipped, so the list keeps insertion
        // order without duplicates.
        if(item != null && !specList.contains(item)) {
            specList.add(item)
        }
    }

    /**
     * True when any spec is an image spec; an empty list gives false.
     */
    fun isImageSpecType(): Boolean {
        var hasImage = false
        if (specList.isNotEmpty()) {
            for (item in specList) {
                if (item.isImageSpecType()) {
                    hasImage = true
                }
            }
        }
        return hasImage
    }
}
