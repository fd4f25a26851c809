/*
 * Drives the search screen: each action pulls data from SearchModel, runs it on the IO scheduler,
 * delivers the result on the main thread and hands it to the SearchView. The history calls first
 * resolve the current user from stored preferences, so records are scoped to that user's id. Every
 * subscribing method requires the view to be a BaseRxLifecycleActivity, and that activity's
 * destroy event ends the subscription.
 */
package app.search

import common.json.JsonUtils
import app.http.HttpObserver
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.bean.login.User
import com.dorlalio.dolamall.bean.search.HotSearchKeyword
import com.dorlalio.dolamall.bean.search.SearchRecordItem
import com.dorlalio.dolamall.module.common.nativelibrary.NativeLib
import com.dorlalio.dolamall.module.search.SearchModel
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers

class SearchPresenterImpl(v: SearchView) : SearchPresenter(v, SearchModel()) {

    /**
     * Loads the stored user's search history; when no user can be parsed, a null uid is passed to
     * the model.
     */
    override fun loadSearchRecords(){
        val userInfo = EGetSSPUtils.getString("user_info")
        // the stored user info is decoded first; the raw value is used when decoding gives nothing
        val decodedUserInfo = JsonUtils.decrypt(NativeLib, userInfo)
        val user = JsonUtils.fromJson(decodedUserInfo ?: userInfo, User::class.java) as User?
        val searchRecords = model.getSearchRecords(user?.uid)
        val baseView = view
        // This check runs before subscribing, so any other view type throws
        // IllegalArgumentException and nothing is subscribed.
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        // Binding until DESTROY disposes the stream together with the activity, and
        // ON_ERROR_MISSING sends errors to RxJava's global error handler.
        searchRecords
            .compose(RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { searchRecordItems: List<SearchRecordItem?>? ->
                    (view as SearchView?)!!.showSearchRecords(
                        searchRecordItems as List<SearchRecordItem>
                    )
                },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION)
    }

    /**
     * Deletes the user's history, then passes null to showSearchRecords whatever Boolean the model
     * emits.
     */
    override fun clearSearchRecords() {
        val userInfo = EGetSSPUtils.getString("user_info")
        val decodedUserInfo = JsonUtils.decrypt(NativeLib, userInfo)
        val user = JsonUtils.fromJson(decodedUserInfo ?: userInfo, User::class.java) as User?
        val deleted = model.deleteSearchRecords(user?.uid)
        val baseView = view
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        deleted
            .compose(RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { aBoolean: Boolean?-> (view as SearchView?)!!.showSearchRecords(null) },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION)
    }

    /**
     * Fetches hot keywords through HttpObserver; on success the data is shown with true, and on
     * failure showHotKeywords gets false and null.
     */
    override fun loadHotKeywords(){
        val hotKeywords = model.getHotKeywords()
        val baseView = view
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        hotKeywords
            .compose(RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                HttpObserver<List<HotSearchKeyword>>(true, true, view) {
                override fun onSuccess(data: List<HotSearchKeyword>?) {
                    (view as SearchView?)!!.showHotKeywords(true, data)
                }

                override fun onFailure(errorCode: Int, errorMessage: String?) {
                    (view as SearchView?)!!.showHotKeywords(false, null)
                }
            })
    }

    /**
     * Saving is passed straight to the model, with no threading or lifecycle binding here.
     */
    override fun saveKeyword(keyword: String) {
        model.saveKeyword(keyword)
    }

}
