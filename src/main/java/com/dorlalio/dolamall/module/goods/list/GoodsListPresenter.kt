/*
 * Drives a goods list screen: it reads search and filter values from the host activity's intent,
 * builds a sort order from a column index and a direction, loads a page through the model, and
 * restyles the sort headers when a page arrives. release() must run first, because it fills the
 * lateinit view and sort arrays that requestGoods reads. Page, selected column and per-column
 * direction change only in the success callback, so a failed request leaves the previous sort
 * shown and used by later requests. Requests are bound to the activity's DESTROY event, and
 * setFilterKey changes the keyword sent by the next load.
 */
package com.dorlalio.dolamall.module.goods.list

import android.text.TextUtils
import android.widget.TextView
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.goods.GoodsListResult
import com.dorlalio.dolamall.bean.goods.GoodsPromotionBean
import com.dorlalio.dolamall.module.search.SearchModel
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import app.mvp.PresenterView
import app.base2.BaseView
import app.http.HttpObserver
import app.http.ServiceFactory
import app.goods.api.GoodsApi
import app.goods.detail.GoodsDetailModelImpl
import app.goods.list.mvp.GoodsListPresenter as BaseGoodsListPresenter
import app.goods.list.mvp.GoodsListModelImpl
import app.goods.list.mvp.GoodsListView
import app.util.ViewUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Objects

class GoodsListPresenter(view: GoodsListView) :
    BaseGoodsListPresenter(view, GoodsListModelImpl()) {

    /**
     * Index of the sorted column into sortArray, sortStatus and sortView; it starts at the default
     * column.
     */
    private var sortIndex = 0
    private var keyword: String? = null
    private var categoryId: Int? =  null
    private var name: String? = null
    private var value: String? = null
    /**
     * Index 0 is ascending and index 1 descending; requestGoods picks between them, and onSuccess
     * compares the sent key against index 0.
     */
    private var sortValues = arrayOf("asc", "desc")

    private val goodsDetailModel by lazy { GoodsDetailModelImpl() }
    private val searchModel by lazy { SearchModel() }

    private lateinit var sortArray: Array<String>
    /**
     * Per-column direction, where true means descending. Every column starts as true.
     */
    private lateinit var sortStatus: Array<Boolean>
    private lateinit var sortView: Array<TextView>
    private lateinit var lineView: Array<TextView>

    /**
     * Fills the sort tables and header views and reads the intent extras; it must run before
     * requestGoods, which indexes these lateinit arrays.
     */
    override fun release() {
        sortArray = arrayOf<String>("def", "buynum", "price", "grade")
        sortView = arrayOf(
            view.hostActivity.findViewById<TextView>(R.id.goodsListSectionDefault),
            view.hostActivity.findViewById<TextView>(R.id.goodsListSectionSaleNum),
            view.hostActivity.findViewById<TextView>(R.id.goodsListSectionPrice)
        )
        lineView = arrayOf(
            view.hostActivity.findViewById<TextView>(R.id.sectionDefaultLine),
            view.hostActivity.findViewById<TextView>(R.id.sectionSaleNumLine),
            view.hostActivity.findViewById<TextView>(R.id.sectionPriceLine)
        )
        sortStatus = arrayOf(true, true, true, true)

        this.keyword = view.hostActivity.intent.getStringExtra("keyword")
        // getIntExtra returns -1 when the extra is absent, and that is mapped to null so no
        // category is sent.
        this.categoryId = view.hostActivity.intent.getIntExtra("category", -1)
        if (this.categoryId == -1) {
            this.categoryId = null
        }
        this.name = view.hostActivity.intent.getStringExtra("name")
        this.value = view.hostActivity.intent.getStringExtra("value")
    }

    /**
     * Updated only after a successful load, so it holds the last page shown, not the page being
     * requested.
     */
    private var page: Int = 1
    override fun getPageNumber(): Int {
        return page
    }

    override fun getPageSize(): Int {
        return sortIndex
    }

    override fun getSortKey(): String? {
        return keyword
    }

    override fun getFilterKey(): String? {
        return name
    }

    override fun getKeyword(): String? {
        return value
    }

    override fun requestGoods(isRefresh: Boolean, page: Int, index: Int, toggle: Boolean) {
        // Toggling the current column flips its direction and a new column starts descending;
        // without toggling the current direction is kept.
        val sortKey = if (toggle) {
            if (index == sortIndex) {
                // Example: price (index 2) was last sorted descending, so sortStatus[2] is true;
                // toggling it gives "asc" and orderBy "price_asc".
                if (sortStatus[index]) sortValues[0] else sortValues[1]
            } else {
                sortValues[1]
            }
        } else {
            if (sortStatus[index]) sortValues[1] else sortValues[0]
        }

        // Column key and direction are joined by an underscore, e.g. "buynum_desc".
        val orderBy = "${sortArray[index]}_$sortKey"

        var params = HashMap<String,String>()
        // The extra filter is sent only when both name and value are non-empty, as one entry keyed
        // by name.
        if (!(name.isNullOrEmpty() || value.isNullOrEmpty())) {
            params[name!!] = value!!
        }

        val baseView: PresenterView = view
        val event = ActivityEvent.DESTROY
        // Binding needs the activity's lifecycle subject, so any other view type fails here before
        // a request is made.
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        // Ends the stream on DESTROY, so callbacks don't reach a destroyed activity's views.
        val transformer = RxLifecycle.bindUntilEvent<GoodsListResult, ActivityEvent>(baseView.lifecycleSubject, event)

        model.loadGoodsList(
            page,
            keyword,
            orderBy,
            categoryId,
            params
        ).compose(transformer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                HttpObserver<GoodsListResult>(true, isRefresh, view)  {
                override fun onSuccess(t: GoodsListResult?) {
                    this@GoodsListPresenter.page = page
                    this@GoodsListPresenter.sortIndex = index
                    // Stores true unless the sent key was "asc", so the next untoggled request
                    // repeats this direction and the next toggle on the same column flips it.
                    this@GoodsListPresenter.sortStatus[this@GoodsListPresenter.sortIndex] = !TextUtils.equals(sortKey, sortValues[0])

                    // Only the three headers are restyled: the active one turns black, shows its
                    // underline and has its selected state set to its direction, and the others
                    // turn gray.
                    sortView.forEachIndexed { i, v ->

                        if (sortIndex == i) {

                            v.isSelected = sortStatus[i]
                            v.setTextColor(ViewUtils.getColor(R.color.black_typeface))

                        } else {

                            v.setTextColor(ViewUtils.getColor(R.color.gray_typeface))

                        }

                        ViewUtils.setVisible(lineView[i], sortIndex == i)

                        // Sale count (1) and price (2) carry arrow icons: a descending or
                        // ascending arrow on the active column and a neutral icon otherwise. The
                        // default column gets none.
                        if (i == 2 || i == 1) {
                            if (sortIndex == i) {
                                if (sortStatus[i]) {
                                    v.setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        R.mipmap.icon_price_des,
                                        0
                                    )
                                } else {
                                    sortView[i].setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        R.mipmap.icon_price_asc,
                                        0
                                    )
                                }
                            } else {
                                v.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.mipmap.icon_price_default,
                                    0
                                )
                            }
                        }

                    }

                    // Passes whether this was page 1, together with the column index that was
                    // loaded.
                    this@GoodsListPresenter.view.showGoodsList(true, this@GoodsListPresenter.page == 1, t, index)
                    (this@GoodsListPresenter.view as? BaseView<*>)?.initListener()
                }

                // initListener is called again after both success and failure, but only when the
                // view is a BaseView.
                override fun onFailure(code: Int, msg: String?) {
                    (this@GoodsListPresenter.view as? BaseView<*>)?.initListener()
                }
            })
    }

    /**
     * Fetches promotion info for the activity id through GoodsApi and shows its full-type text as
     * a message, and a null body shows nothing. The request is bound to DESTROY in the same way as
     * requestGoods.
     */
    override fun setSortKey(activityId: String) {
        Objects.requireNonNull(goodsDetailModel)
        val request = ServiceFactory.create(GoodsApi::class.java).getPromotionInfo(activityId)

        val baseView: PresenterView = view
        val event = ActivityEvent.DESTROY
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        val transformer = RxLifecycle.bindUntilEvent<GoodsPromotionBean.GoodsPromotionInfoBean, ActivityEvent>(baseView.lifecycleSubject, event)

        request.compose(transformer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<GoodsPromotionBean.GoodsPromotionInfoBean?>(false, false, view) {
                override fun onSuccess(t: GoodsPromotionBean.GoodsPromotionInfoBean?) {
                    t?.let {
                        this@GoodsListPresenter.view.showMessage(it.getTextByFullType())
                    }
                }
            })
    }

    /**
     * Replaces the keyword sent by later loads; any non-null keyword, even an empty one, is also
     * saved through searchModel.
     */
    override fun setFilterKey(keyword: String?) {
        this.keyword = keyword
        keyword?.let {
            searchModel.saveKeyword(it)
        }
    }
}
