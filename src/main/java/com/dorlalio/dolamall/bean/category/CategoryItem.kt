/*
 * A category node whose children list nests further categories, forming a tree.
 */
package com.dorlalio.dolamall.bean.category

data class CategoryItem (
    var category_id: Int,
    var name: String,
    var parent_id: Int,
    var category_path: String,
    var category_order: Int,
    var image: String,
    var children: List<CategoryItem>
)
