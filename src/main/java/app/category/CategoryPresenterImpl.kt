/*
 * Fetches the category list off the main thread, caches it in categories and hands it to the view.
 * selectCategory later reads that cache to show a category's children. Until a load succeeds,
 * categories is null, so selectCategory changes only the selection, scroll and load-more. The view
 * must be a BaseFragment, because the request is tied to its lifecycleSubject.
 */
package app.category

import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseFragment
import app.category.adapter.LeftCategoryAdapter
import app.http.HttpObserver
import com.dorlalio.dolamall.bean.category.CategoryItem
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class CategoryPresenterImpl(v: CategoryView) :
    CategoryPresenter(v, CategoryModelImpl()) {

    /**
     * Null until the first successful load. It is also the bound for selectCategory's end-of-list
     * check.
     */
    private var categories: MutableList<CategoryItem>? = null

    override fun load() {
        val observable = model.loadCategories()
        val baseView = view
        val event = FragmentEvent.DESTROY_VIEW
        // the request is bound to the fragment's lifecycle and disposed when its view is destroyed
        if (baseView !is BaseFragment<*>) {
            // Only a BaseFragment exposes the lifecycleSubject that the transformer needs, so any
            // other view fails here before subscribing.
            throw IllegalArgumentException("view is not BaseRxLifecycleFragment")
        }
        val transformer: LifecycleTransformer<MutableList<CategoryItem>> =
            RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, event)
        observable.compose(transformer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                HttpObserver<MutableList<CategoryItem>>(true, false, host = view) {
                override fun onSuccess(result: MutableList<CategoryItem>?) {
                    categories = result
                    categories?.let { view.showCategories(it) }
                }
            })
    }

    override fun selectCategory(
        position: Int,
        recyclerView: RecyclerView,
        adapter: LeftCategoryAdapter,
        refreshLayout: RefreshLayout
    ) {
        // A position equal to the list size lies past the last category, so only load-more is
        // switched off. With 5 categories, position 5 takes this branch and 0 to 4 take the other.
        if (categories != null && position == categories!!.size) {
            (refreshLayout as SmartRefreshLayout).setEnableLoadMore(false)
        } else {
            (refreshLayout as SmartRefreshLayout).setEnableLoadMore(true)
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()
            recyclerView.smoothScrollToPosition(position)
            categories?.let { view.showChildren(it[position].children) }
        }
    }
}
