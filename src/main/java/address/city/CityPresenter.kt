/*
 * City presenter that always builds a fresh CityModel for its base.
 */
package address.city

class CityPresenter(v: CityViewContract) : CityBasePresenter(v, CityModel()) {

}
