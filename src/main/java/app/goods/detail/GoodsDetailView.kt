/*
 * Single entry point for detail results: success flag, numeric type tag and payload.
 */
package app.goods.detail

import app.mvp.PresenterView

interface GoodsDetailView: PresenterView {

    fun showData(isSuccess: Boolean, type: Int, data: Any?)
}
