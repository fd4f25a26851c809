/*
 * View contract exposing the current order number and a callback for showing a result.
 */
package app.pay

import app.mvp.PresenterView

interface PayView : PresenterView {

  val orderSn: String

  fun showResult(status: Int,
      success: Boolean, result: Any?)
  
}
