/*
 * Builds the shop home tab from three goods requests, for the marks "new", "hot" and "recommend",
 * that run in parallel. Each request fetches a raw response on the IO scheduler, parses it into a
 * goods list there, then switches to the main thread. The three results are zipped into one list
 * with a title entry before each non-empty group, and that list is shown on the view. Errors go to
 * `ErrorConsumer`, and completion hides the loading indicator. The whole chain is disposed when
 * the fragment's view is destroyed.
 */
package com.dorlalio.dolamall.module.shop.detail.fragment.home

import app.base2.BaseFragment
import app.shop.detail.home.ShopDetailHomePresenterBase
import app.shop.detail.home.ShopDetailHomeView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.goods.Goods
import app.error.ErrorConsumer
import app.error.HideLoadingAction
import app.error.NoopConsumer
import app.shop.detail.ShopDetailModel
import app.shop.detail.ShopDetailModelImpl
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.FragmentEvent
import app.util.ViewUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

class ShopDetailHomePresenter(view: ShopDetailHomeView) :
    ShopDetailHomePresenterBase(view, ShopDetailModelImpl()) {

    /**
     * Taken from the host activity's intent on first use; it defaults to -1 when the extra is
     * missing.
     */
    private val shopId by lazy { this.view.hostActivity.intent.getIntExtra("id", -1) }

    override fun loadData() {
        val newGoods = requestGoodsByMark("new")
        val hotGoods = requestGoodsByMark("hot")
        val recommendGoods = requestGoodsByMark("recommend")
        // `zip` waits until all three requests have emitted and then combines them; if any one of
        // them fails, the error goes to `ErrorConsumer` and nothing is shown.
        val zippedGoods = Observable
            .zip(newGoods, hotGoods, recommendGoods, Function3(GoodsListCombiner()))
        val baseView = view
        // A `BaseFragment` is required for its `lifecycleSubject`; other view types throw before
        // anything is subscribed.
        if (baseView !is BaseFragment<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleFragment")
        }
        zippedGoods
            .compose(RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, FragmentEvent.DESTROY_VIEW))
            .subscribe(
                object : NoopConsumer<List<Goods>>() {
                    override fun accept(t: List<Goods>) {
                        (this@ShopDetailHomePresenter.view as ShopDetailHomeView).showGoods(true, t)
                    }
                },
                ErrorConsumer(view),
                HideLoadingAction(view)
            )
    }

    /**
     * Parsing is placed before `observeOn`, so reading and decoding the body also happen on the IO
     * thread, and only the finished list reaches the main thread.
     */
    fun requestGoodsByMark(mark: String): Observable<List<Goods>> =
        (model as ShopDetailModel)
            .getShopGoodsByMark(shopId, mark)
            .subscribeOn(Schedulers.io())
            .flatMap(GoodsListParser())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Builds the order new, hot, recommend and puts a title entry before each group that is not
     * empty. For example, with 2 new items, no hot items and 1 recommended item, the result is
     * [title "-1", new1, new2, title "-3", rec1], which is 5 entries.
     */
    private class GoodsListCombiner :
        (List<Goods>, List<Goods>, List<Goods>) -> List<Goods> {
        override fun invoke(
            new: List<Goods>,
            hot: List<Goods>,
            recommend: List<Goods>
        ): List<Goods> =
            mutableListOf<Goods>().apply {
                if (new.isNotEmpty()) {
                    // A title entry is a placeholder `Goods` with a negative id and only a name
                    // set, so code reading this list can tell titles apart from real goods.
                    add(Goods().apply {
                        goods_id = "-1"
                        name = ViewUtils.getString(R.string.news)
                    })
                }
                addAll(new)

                if (hot.isNotEmpty()) {
                    add(Goods().apply {
                        goods_id = "-2"
                        name = ViewUtils.getString(R.string.hot_sale)
                    })
                }
                addAll(hot)

                if (recommend.isNotEmpty()) {
                    add(Goods().apply {
                        goods_id = "-3"
                        name = ViewUtils.getString(R.string.recommend)
                    })
                }
                addAll(recommend)
            }
    }

    /**
     * Turns each response body into exactly one emitted list; the body is read once with
     * `string()`.
     */
    private class GoodsListParser : Function<ResponseBody, ObservableSource<List<Goods>>> {
        @Throws(Exception::class)
        override fun apply(responseBody: ResponseBody): ObservableSource<List<Goods>> {
            val goods: MutableList<Goods> = ArrayList()
            val listType = object : TypeToken<List<Goods>>() {}.type
            val data: List<Goods>? = Gson().fromJson(responseBody.string(), listType)
            // When Gson returns null, an empty list is emitted instead. That empty list then gets
            // no title entry in `GoodsListCombiner`.
            data?.let { goods.addAll(it) }
            return Observable.just<List<Goods>>(goods)
        }
    }
}
