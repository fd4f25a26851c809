/*
 * Builds the CategoryApi service through ServiceFactory and returns its getChildCategories call
 * unchanged. Scheduling and lifecycle binding are left to the presenter.
 */
package app.category

import category.api.CategoryApi
import app.http.ServiceFactory
import com.dorlalio.dolamall.bean.category.CategoryItem
import io.reactivex.rxjava3.core.Observable

class CategoryModelImpl : CategoryModel {

    override fun loadCategories(): Observable<MutableList<CategoryItem>> {
        return ServiceFactory.create(CategoryApi::class.java).getChildCategories()
    }

}
