/*
 * View contract for the call screen with no members beyond PresenterView.
 */
package app.support.call

import app.mvp.PresenterView

interface CallView: PresenterView {

}
