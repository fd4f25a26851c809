/*
 * Declares the category screen's data source: one call that emits the category list as an
 * Observable.
 */
package app.category

import app.mvp.Model
import com.dorlalio.dolamall.bean.category.CategoryItem
import io.reactivex.rxjava3.core.Observable

interface CategoryModel : Model {

    fun loadCategories(): Observable<MutableList<CategoryItem>>
}
