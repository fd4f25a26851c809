/*
 * Model contract for the order submit screen; it adds nothing to Model.
 */
package app.order.submit.mvp

import app.mvp.Model

interface SubmitModel : Model {

}
