package app.error

import app.base2.BaseView
import app.mvp.PresenterView
import io.reactivex.rxjava3.functions.Action

/**
 * Completion end of a presenter's request: hides the view's loading and calls its load-finished
 * hook (initListener, as GoodsListPresenter does). Subclasses add what follows a success and call
 * super.run() first.
 */
open class HideLoadingAction(val view: PresenterView?) : Action {

    override fun run() {
        (view as? BaseView<*>)?.hideLoading()
        (view as? BaseView<*>)?.initListener()
    }
}
