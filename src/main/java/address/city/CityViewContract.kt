/*
 * View contract for the city screen that adds nothing to PresenterView.
 */
package address.city

import app.mvp.PresenterView

interface CityViewContract : PresenterView {

}
