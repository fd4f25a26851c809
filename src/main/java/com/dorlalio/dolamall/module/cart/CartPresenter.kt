/*
 * Drives the cart screen: selectAll fetches the whole cart's trade detail into submitBean and
 * passes it to the view, and most other actions send one model request and then call selectAll
 * again to redraw. Deleting goes through a ConfirmDialog, sends its request only on confirm, and
 * posts a CartChangeEvent on EventBus when it succeeds. submitBean is the only shared state, so
 * loadCart and loadGoodsPage do nothing until a selectAll has stored a result. Every request runs
 * on the io scheduler, is observed on the main thread, and is bound to the host's lifecycle.
 */
package com.dorlalio.dolamall.module.cart

import android.view.View
import app.base2.BaseFragment as BaseRxLifecycleFragment
import app.common.dialog.ConfirmDialog
import app.http.HttpObserver
import app.http.JsonHttpObserver
import app.order.submit2.SubmitOrderModelImpl
import app.util.ViewUtils
import cart.CartBasePresenter
import cart.CartListPresenterImpl
import cart.CartModel
import cart.CartViewContract
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.bean.goods.event.CartChangeEvent
import com.dorlalio.dolamall.bean.order.OrderGoodsBean
import com.dorlalio.dolamall.bean.order.SubmitBean
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CartPresenter(v: CartViewContract) :
    CartBasePresenter(v, CartModel()) {

    /**
     * Created on first use, which is the first selectAll call.
     */
    private val submitOrderModel by lazy {
        SubmitOrderModelImpl()
    }

    /**
     * Latest result of selectAll; null until the first success, and replaced even when the new
     * cart is empty.
     */
    private var submitBean : SubmitBean? = null

    // Binds a request to the hosting fragment, ending it when its view is destroyed.
    private fun <T> bindUntilDestroyView(): LifecycleTransformer<T> {
        val baseView = view
        // Throws IllegalArgumentException when the host is not a fragment, so every request except
        // submitCart needs a fragment view.
        require(baseView is BaseRxLifecycleFragment<*>) { "view is not BaseRxLifecycleFragment" }
        return RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, FragmentEvent.DESTROY_VIEW)
    }

    override fun loadCart() {
        // A store with checked 1 adds all of its skus, otherwise only its skus with checked 1 are
        // added; a checked store with 3 skus plus an unchecked store with 1 of 2 checked gives 4.
        val selectGoods = ArrayList<OrderGoodsBean>()
        submitBean?.apply {
            cart_list?.forEach {
                if (it.checked == 1) {
                    selectGoods.addAll(it.sku_list!!)
                } else {
                    it.sku_list?.forEach { goods ->
                        if (goods.checked == 1) {
                            selectGoods.add(goods)
                        }
                    }
                }
            }
        }

        // With nothing selected no dialog is shown.
        if (selectGoods.isEmpty()) return

        // Counts every sku in every store, so it can be compared with the selection to tell
        // whether the whole cart is selected.
        var total = 0
        submitBean?.apply {
            cart_list?.forEach {
                total += it.sku_list?.size!!
            }
        }

        val dialog = ConfirmDialog(view.hostActivity)
        dialog.title = ViewUtils.getString(R.string.dialog_tips)
        dialog.message = ViewUtils.getString(R.string.dialog_delete_goods)
        dialog.confirmListener = View.OnClickListener {
            // When every sku is selected it calls getCartCount and posts event 3; otherwise, say 4
            // of 5, it deletes the listed ids and posts event 2.
            if (selectGoods.size == total) {
                model.getCartCount()
                    .compose(bindUntilDestroyView())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<Unit>(true, true, view) {
                        override fun onSuccess(data: Unit?) {
                            EventBus.getDefault().post(CartChangeEvent.build(3))
                        }
                    })
            } else {
                // The ids are joined with a trailing comma that the substring then drops, so 12
                // and 34 become "12,34"; the early return above keeps the buffer non-empty.
                val buffer = StringBuffer()
                selectGoods.forEach {
                    buffer.append(it.sku_id).append(",")
                }

                model.deleteCartGoodsByIds(buffer.toString().substring(0, buffer.toString().length - 1))
                    .compose(bindUntilDestroyView())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : JsonHttpObserver<Unit>(true, true, view) {
                        override fun onSuccess(data: Unit?) {
                            EventBus.getDefault().post(
                                CartChangeEvent.build(
                                    2
                                )
                            )
                        }
                    })
            }
        }
        dialog.show()
    }

    override fun setEditMode(isEdit: Boolean) {
        // Sends 1 for edit mode and 0 otherwise, then reloads the cart through selectAll.
        model.getCartGoodsPage(if (isEdit) 1 else 0)
            .compose(bindUntilDestroyView())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<Unit>(true, true, view) {
                override fun onSuccess(data: Unit?) {
                   selectAll()
                }
            })
    }

    override fun selectAll() {
        submitOrderModel.getTradeDetail("all", "CART")
            .compose(bindUntilDestroyView())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<SubmitBean>(false, false, view) {
                override fun onSuccess(data: SubmitBean?) {
                    // The result is stored before the check, so an empty cart leads to
                    // showCartRefresh while a failure leaves the previous submitBean in place and
                    // shows the empty view.
                    submitBean = data
                    if (data?.cart_list.isNullOrEmpty()) {
                        view.showCartRefresh()
                    } else {
                        view.showSubmitResult(data!!)
                    }
                }

                override fun onFailure(reason: Int, msg: String?) {
                    view.showEmpty()
                }
            })
    }

    /**
     * Deletes a single id after confirmation and posts the same event 2 as a multi-item delete.
     */
    override fun removeGoods(goodsId: Int) {
        val dialog = ConfirmDialog(view.hostActivity)
        dialog.title = ViewUtils.getString(R.string.dialog_tips)
        dialog.message = ViewUtils.getString(R.string.dialog_delete_good)
        dialog.confirmListener = View.OnClickListener {
            model.deleteCartGoodsByIds(goodsId.toString())
                .compose(bindUntilDestroyView())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : JsonHttpObserver<Unit>(true, true, view) {
                    override fun onSuccess(data: Unit?) {
                        EventBus.getDefault().post(
                            CartChangeEvent.build(2)
                        )
                    }
                })
        }
        dialog.show()
    }

    override fun changeQuantity(goodsId: Int, goodsNum: Int) {
        // On success the cart is reloaded through selectAll so totals and selection reflect the
        // new quantity.
        model.updateCartGoodsQuantity(goodsId, goodsNum)
            .compose(bindUntilDestroyView())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<Unit>(true, true, view) {
                override fun onSuccess(data: Unit?) {
                    selectAll()
                }
            })
    }

    override fun submitCart() {
        // Only this request accepts an activity host: a fragment ends it at DESTROY_VIEW, an
        // activity at DESTROY, and any other view leaves it unbound.
        var observable = model.getCartSummary()
        val baseView = view
        if (baseView is BaseRxLifecycleFragment<*>) {
            observable = observable.compose(bindUntilDestroyView())
        } else if (baseView is BaseRxLifecycleActivity<*>) {
            observable = observable.compose(
                RxLifecycle.bindUntilEvent(baseView.lifecycleSubject, ActivityEvent.DESTROY)
            )
        }
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<List<Goods>>(true, false, view) {
                override fun onSuccess(data: List<Goods>?) {
                    val list = data as List<Goods>
                    view.showCartGoods(list)
                }
            })
    }

    /**
     * isSelectSeller is tested first and wins whatever goodsPosition is; goodsPosition -1 unchecks
     * the store, so storePosition 0 with -1 calls updateSellerChecked with that store's seller_id
     * and 0; any other position toggles one sku.
     */
    override fun loadGoodsPage(storePosition: Int, position: Int, isSelectSeller: Boolean, goodsPosition: Int, isSelected: Boolean) {
        submitBean?.let {
            when {
                isSelectSeller -> {
                    updateSellerChecked(it.cart_list!![storePosition]!!.seller_id, 1)
                }
                goodsPosition == -1 -> {
                    updateSellerChecked(it.cart_list!![storePosition]!!.seller_id, 0)
                }
                else -> {
                    val skuId = it.cart_list!![storePosition]!!.sku_list!![goodsPosition].sku_id
                    model.selectCartGoods(skuId, if (isSelected) 1 else 0)
                        .compose(bindUntilDestroyView())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CartListPresenterImpl(this, true, true, view))
                }
            }
        }
    }

    /**
     * Sends the store's seller id and the checked flag through deleteCartGoods, then reloads the
     * cart through selectAll on success.
     */
    fun updateSellerChecked(cartId : Int, checked : Int) {
        model.deleteCartGoods(cartId, checked)
            .compose(bindUntilDestroyView())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<Unit>(true, true, this@CartPresenter.view) {
                override fun onSuccess(data: Unit?) {
                    selectAll()
                }
            })
    }
}
