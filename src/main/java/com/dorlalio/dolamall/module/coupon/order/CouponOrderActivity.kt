/*
 * Shows the stores passed in through the "mData" intent extra and reloads their coupons when a
 * coupon is picked. initData sets up the store list with a CouponStoreAdapter and fills it from
 * that extra. Each CouponEvent posted on EventBus, such as those from CouponStoreItemView taps,
 * reaches onEvent. onEvent turns the event into a presenter call to loadSellerCoupons with a
 * seller id string, the chosen coupon id and the "type" extra. showCoupons is left empty, so
 * results of that call are not drawn by this method.
 */
package com.dorlalio.dolamall.module.coupon.order

import androidx.recyclerview.widget.LinearLayoutManager
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.coupon.CouponBean
import com.dorlalio.dolamall.bean.coupon.CouponEvent
import com.dorlalio.dolamall.bean.coupon.CouponStore
import coupon.CouponPresenter
import coupon.CouponPresenterImpl
import coupon.CouponView
import app.coupon.adapter.CouponStoreAdapter
import app.coupon.decor.list.CouponListSpacingDecoration
import app.mvp.BasePresenter
import kotlinx.android.synthetic.main.activity_counpon_order.*
import org.greenrobot.eventbus.Subscribe

class CouponOrderActivity : DorlaLioActivity<CouponPresenter>(), CouponView {

    private val adapter : CouponStoreAdapter by lazy {  CouponStoreAdapter()}
    override fun getLayoutId(): Int {
        return R.layout.activity_counpon_order
    }

    override fun getCouponType(): Int {
        return 0
    }
    override fun initData() {
        setTitleText(getString(R.string.title_coupon_store))
        couponRecycler.layoutManager =  LinearLayoutManager(this)
        couponRecycler.adapter = adapter
        couponRecycler.addItemDecoration(CouponListSpacingDecoration()) //添加item间隔

        // The extra may be absent, in which case null is handed straight to the adapter.
        val storeList = intent.getParcelableArrayListExtra<CouponStore>("mData")
        adapter.setList(storeList)

    }

    override fun showCoupons(showProgress: Boolean, page: Int, mList: MutableList<CouponBean>?) {

    }

    @Subscribe
    fun onEvent(event: CouponEvent) {

        // Without a "type" extra the request is tagged "CART".
        val fromPager = intent?.getStringExtra("type") ?: "CART"

        // A sellerId of -1 stands for every store in the extra. Their ids are joined with commas,
        // and the trailing comma is cut off. For example, stores 3 and 7 build "3,7," and the call
        // gets "3,7".
        if (event.sellerId == -1){
            val storeList = intent.getParcelableArrayListExtra<CouponStore>("mData")
            val storeIds = StringBuilder()
            if (storeList != null){
                for (item in storeList){
                    storeIds.append("${item.seller_id},")
                }
            }
            (this.getPresenter() as CouponPresenter).loadSellerCoupons(storeIds.toString().substring(0, storeIds.length - 1), event.couponId, fromPager)
        }else{
            (this.getPresenter() as CouponPresenter).loadSellerCoupons(event.sellerId.toString(), event.couponId, fromPager)
        }

    }


    override fun isEventBusEnabled(): Boolean
        = true

    /**
     * The presenter gets this activity as its CouponView.
     */
    override fun createPresenter(): CouponPresenter {
        return CouponPresenterImpl(this)
    }

}
