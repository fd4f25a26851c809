/*
 * Observes the follow-shop request: success shows a followed toast, and either outcome posts a
 * CollectionShopEvent with the shop id so listeners can update their follow state.
 */
package app.shop.detail

import app.util.ViewUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.shop.Shop
import com.dorlalio.dolamall.bean.shop.event.CollectionShopEvent
import app.http.HttpObserver
import app.mvp.PresenterView
import org.greenrobot.eventbus.EventBus

class FollowShopCallback(
    presenter: ShopDetailPresenterImpl,
    private val shopId: Int,
    showLoading: Boolean,
    showStatus: Boolean,
    view: PresenterView
): HttpObserver<Shop>(showLoading, showStatus, view) {

    /**
     * The first flag false marks failure; the second flag true marks a follow, where
     * UnfollowShopCallback posts false.
     */
    override fun onFailure(code: Int, message: String?) {
        EventBus.getDefault().post(
            CollectionShopEvent(false, true, shopId)
        )
    }

    override fun onSuccess(result: Shop?) {
        ViewUtils.showToast(this, R.string.followed)
        EventBus.getDefault().post(
            CollectionShopEvent(true, true, shopId)
        )
    }

}
