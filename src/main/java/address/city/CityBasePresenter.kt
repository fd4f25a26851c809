/*
 * Abstract presenter base that binds the city view contract to the city model contract.
 */
package address.city

import app.mvp.BasePresenter

abstract class CityBasePresenter(v: CityViewContract, m: CityModelContract) :
    BasePresenter<CityViewContract, CityModelContract>(v, m)
