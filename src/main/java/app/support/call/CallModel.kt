/*
 * Empty Model for the call screen, filling BasePresenter's model type parameter.
 */
package app.support.call

import app.mvp.Model

class CallModel: Model {

}
