/*
 * Model contract for the city screen that adds nothing to Model.
 */
package address.city

import app.mvp.Model

interface CityModelContract : Model {

}
