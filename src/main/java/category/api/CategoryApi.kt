/*
 * Retrofit endpoint that returns the child categories under category 0 as an observable
 * CategoryItem list.
 */
package category.api

import com.dorlalio.dolamall.bean.category.CategoryItem
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

interface CategoryApi {

    @GET("/goods/categories/0/children")
    fun getChildCategories() : Observable<MutableList<CategoryItem>>
}
