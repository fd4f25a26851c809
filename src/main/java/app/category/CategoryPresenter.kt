/*
 * Presenter contract for the category screen. load fetches the categories. selectCategory moves
 * the left-list selection, scroll position and load-more state to a given position.
 */
package app.category

import androidx.recyclerview.widget.RecyclerView
import app.category.adapter.LeftCategoryAdapter
import app.mvp.BasePresenter
import com.scwang.smart.refresh.layout.api.RefreshLayout

abstract class CategoryPresenter(v: CategoryView, m: CategoryModel) :
    BasePresenter<CategoryView, CategoryModel>(v, m) {

    abstract fun load()
    abstract fun selectCategory(
        position: Int,
        recyclerView: RecyclerView,
        adapter: LeftCategoryAdapter,
        refreshLayout: RefreshLayout
    )

}
