/*
 * Base for the shop detail tabs. Each tab supplies its own header through createTabLayout and gets
 * loadData called on its first onResume; updateShop and initViews are optional hooks.
 */
package app.shop.detail.tab

import android.content.Context
import app.base.BaseFragment
import app.mvp.BasePresenter
import app.mvp.Model
import app.mvp.PresenterView
import com.dorlalio.dolamall.bean.shop.Shop
import com.dorlalio.dolamall.module.shop.detail.view.ShopDetailTabLayout

abstract class ShopDetailFragment<P : BasePresenter<out PresenterView, out Model>> : BaseFragment<P>() {

    var tabLayout: ShopDetailTabLayout? = null

    var adapter: ShopDetailGoodsAdapter? = null

    // 是否是第一次loadData，加载后置为false
    var firstResume: Boolean = true

    override fun onResume() {
        super.onResume()

        // The flag is cleared only after loadData returns, so later resumes skip loading unless
        // the flag is set back to true.
        if (firstResume) {
            loadData()
            firstResume = false
        }
    }

    open fun updateShop(shop: Shop) {}

    abstract fun createTabLayout(context: Context): ShopDetailTabLayout

    open fun loadData() {}

    override fun releaseResources() {
    }

    /**
     * releaseResources runs in super.onDestroyView, and the base version does nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    open fun initViews() {}
}
