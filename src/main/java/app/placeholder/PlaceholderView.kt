/*
 * View contract for the placeholder screen, adding nothing to PresenterView.
 */
package app.placeholder

import app.mvp.PresenterView

interface PlaceholderView : PresenterView {
}
