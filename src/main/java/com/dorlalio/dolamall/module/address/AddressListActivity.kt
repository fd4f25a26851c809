/*
 * Screen that lists the user's saved addresses through an AddressPresenter and an AddressAdapter,
 * and can also serve as an address picker. initData wires up the list, the delete and edit
 * buttons, and the add button. On each onResume the screen checks the session and asks the
 * presenter for a fresh list, which arrives through showAddressList or showEmptyView. Deletions
 * arrive through onAddressDeleted, which trims the adapter instead of reloading.
 */
package com.dorlalio.dolamall.module.address

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.classic.common.MultipleStatusView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.module.address.edit.EditAddressActivity
import com.dorlalio.dolamall.module.login.choose.LoginChooseActivity

import app.mvp.BasePresenter
import app.res.ids.ViewIds
import app.address.mvp.AddressChildClickListener
import app.address.mvp.AddressItemClickListener
import app.address.mvp.AddressItemDecoration
import app.address.mvp.AddressPresenter
import app.address.mvp.AddressPresenterImpl
import app.address.mvp.AddressView
import app.address.adapter.AddressAdapter
import app.util.SessionHelper

class AddressListActivity : DorlaLioActivity<AddressPresenter>(), AddressView{
    override fun createPresenter(): AddressPresenter =
        AddressPresenterImpl(
            this
        )



    //空页面
    override fun showEmptyView() {
        findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showEmpty()

        // Looked up after showEmpty so that the empty layout is in place. The ?. calls keep the
        // default text and image when the view is not found.
        val view = findViewById<MultipleStatusView>(ViewIds.multipleStatusView).findViewById<View>(R.id.empty_view)

        val tix = view?.findViewById<TextView>(R.id.no_network_view_tv)
        tix?.setText(getString(R.string.empty_address))

        val img = view?.findViewById<ImageView>(R.id.no_network_img)
        img?.setBackgroundResource(R.mipmap.empty_address)
    }

    private val adapter: AddressAdapter by lazy {
        AddressAdapter()
    }
    

    override fun getLayoutId(): Int = R.layout.activity_address_list
    

    /**
     * Switches from any empty or loading state to the content view before replacing the adapter's
     * rows.
     */
    override fun showAddressList(addressList: List<AddressBean>) {
        findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showContent()

        adapter.setList(addressList)



    }

    override fun initData() {
        setTitleText(getString(R.string.my_address))

        findViewById<RecyclerView>(ViewIds.addressRecycler)
            .apply {
                layoutManager = LinearLayoutManager(this@AddressListActivity)
            adapter = this@AddressListActivity.adapter
                addItemDecoration(AddressItemDecoration())
        }
        // Only taps on the delete and edit views reach the child click listener.
        adapter.addChildClickViewIds(
        R.id.addressDelete,
            R.id.addressEdit
        )
        adapter.setOnItemChildClickListener(AddressChildClickListener(
            this
        ))

        // Row taps are handled only when the screen is started with type "select". In the normal
        // list, rows react only to their delete and edit buttons.
        if (intent?.getStringExtra("type") == "select") {
            //选择模式
            adapter.setOnItemClickListener(AddressItemClickListener(
                this
            ))
        }
        findViewById<TextView>(ViewIds.tvAddAddress).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EditAddressActivity.launch(
                    this@AddressListActivity,
                    null,
                    "new"
                )
            }
        })

    }

    /**
     * Reloads every time the screen returns, so changes made in the edit screen appear without a
     * result callback. Without a session, it opens the login chooser and closes itself.
     */
    override fun onResume() {
        super.onResume()
        if (SessionHelper.isLoggedIn()) {
            (getPresenter() as AddressPresenter).loadAddressList()
        } else {
            startActivity(
                Intent(
                    this,
                    LoginChooseActivity::class.java
                )
            )
            finish()
        }

    }

    /**
     * Removing the last row switches to the empty state directly, without reloading.
     */
    override fun onAddressDeleted(position: Int) {
        adapter.removeAt(position)
        if (adapter.data.isEmpty()) {
            findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showEmpty()
        }
    }

}
