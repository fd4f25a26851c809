/*
 * Runs the address requests for the list screen and reports the results to AddressView. Each
 * method takes an Observable from the model and ties it to the hosting activity's lifecycle until
 * DESTROY, so a destroyed screen gets no callback. The request runs on the io scheduler and its
 * result arrives on the main thread. Deleting reports back the row position it was given, while
 * loading turns the raw body into a list of AddressBean.
 */
package app.address.mvp

import app.http.HttpObserver
import app.http.JsonHttpObserver
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.bean.address.AddressBean
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

class AddressPresenterImpl(view: AddressView) : AddressPresenter(view, AddressModelImpl()) {

    override fun removeAddress(addressId: Int, position: Int) {
        val observable = model.deleteAddress(addressId)
        val baseView = view
        val event = ActivityEvent.DESTROY
        // the lifecycle binding needs the view to be an activity
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        observable
                .compose(RxLifecycle.bindUntilEvent<Unit, ActivityEvent>(baseView.lifecycleSubject, event))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<Unit>() {
                    override fun onSuccess(o: Unit?) {
                        // The position is the one captured when the delete was requested; it is
                        // not looked up again.
                        view.onAddressDeleted(position)
                    }
                })
    }

    override fun loadAddressList() {
        val observable = model.queryAddressList()
        val baseView = view
        val event = ActivityEvent.DESTROY
        // the lifecycle binding needs the view to be an activity
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        observable
                .compose(RxLifecycle.bindUntilEvent<ResponseBody, ActivityEvent>(baseView.lifecycleSubject, event))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : JsonHttpObserver<List<AddressBean>>() {
                    override fun onSuccess(o: List<AddressBean>?) {
                        // A null list and an empty list both show the empty state, for example
                        // when zero addresses are saved.
                        if (o == null || o.isEmpty()) {
                            view.showEmptyView()
                        } else {
                            view.showAddressList(o)
                        }
                    }
                })
    }
}
