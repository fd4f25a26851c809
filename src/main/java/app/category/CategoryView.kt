/*
 * View contract for the category screen: it receives the full list once loaded, then each selected
 * category's children.
 */
package app.category

import app.mvp.PresenterView
import com.dorlalio.dolamall.bean.category.CategoryItem

interface CategoryView : PresenterView {

    fun showCategories(categories: MutableList<CategoryItem>)

    fun showChildren(children: List<CategoryItem>)


}
