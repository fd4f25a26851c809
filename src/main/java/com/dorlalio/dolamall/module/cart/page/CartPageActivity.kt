/*
 * Screen that hosts a CartFragment in cartPageContent, passing from=1 in its arguments, and serves
 * as the SubmitView for the SubmitPresenterImpl built in createPresenter. initData creates the
 * fragment and adds it in a single transaction.
 */
package com.dorlalio.dolamall.module.cart.page

import android.os.Bundle
import app.mvp.BasePresenter
import app.order.submit.mvp.SubmitPresenterImpl
import app.order.submit.mvp.SubmitView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.module.cart.CartFragment

class CartPageActivity : DorlaLioActivity<SubmitPresenterImpl>(), SubmitView {

    override fun getLayoutId(): Int = R.layout.activity_cart_page

    override fun createPresenter(): SubmitPresenterImpl {
        return SubmitPresenterImpl(this)
    }

    override fun initData() {
        cartFragment = CartFragment()
        var bundle = Bundle()
        bundle.putInt("from",1)
        cartFragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.cartPageContent, cartFragment,null)


        transaction.commit()
    }

    /**
     * Assigned in initData, and reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var cartFragment : CartFragment
}
