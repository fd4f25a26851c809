/*
 * Observes the unfollow-shop request: success shows a cancel-follow toast, and both outcomes post
 * a CollectionShopEvent with the shop id and an unfollow flag so subscribers can sync the follow
 * state.
 */
package app.shop.detail

import app.util.ViewUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.shop.event.CollectionShopEvent
import app.http.HttpObserver
import app.mvp.PresenterView
import org.greenrobot.eventbus.EventBus

class UnfollowShopCallback(
    presenter: ShopDetailPresenterImpl,
    private val shopId: Int,
    showLoading: Boolean,
    showStatus: Boolean,
    view: PresenterView
): HttpObserver<Unit>(showLoading, showStatus, view) {

    /**
     * Failure posts false as the first flag, the only difference from the success event.
     */
    override fun onFailure(code: Int, message: String?) {
        EventBus.getDefault().post(
            CollectionShopEvent(false, false, shopId)
        )
    }

    override fun onSuccess(result: Unit?) {
        ViewUtils.showToast(this, R.string.cancel_follow)
        EventBus.getDefault().post(
            CollectionShopEvent(true, false, shopId)
        )
    }

}
