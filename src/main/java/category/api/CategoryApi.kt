package category.api

import com.dorlalio.dolamall.bean.category.CategoryItem
import q.a.a.b.j
import retrofit2.http.GET

interface CategoryApi {

    /**
     * Always requests the children under the fixed 0 path segment.
     */
    @GET("/goods/categories/0/children")
    fun getChildCategories() : j<List<CategoryItem>>
}
