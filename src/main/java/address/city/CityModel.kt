/*
 * Empty city model that meets its contract without adding any members.
 */
package address.city

class CityModel :  CityModelContract {

}
