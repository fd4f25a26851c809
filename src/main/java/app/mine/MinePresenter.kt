/*
 * Abstract presenter that ties MineView to MineModel, leaving threading and lifecycle binding to
 * subclasses. loadMember skips the new-user free-order check by default.
 */
package app.mine

import android.content.Context
import app.mvp.BasePresenter

abstract class MinePresenter(
    view: MineView,
    model: MineModel
) : BasePresenter<MineView, MineModel>(view, model) {

    abstract fun changeLanguage(context: Context, language: String)

    abstract fun loadIntegral()

    abstract fun loadMember(checkNewUserFree: Boolean = false)

    abstract fun updateMember(url: String, sex: String, name: String, birthday: String)
}
