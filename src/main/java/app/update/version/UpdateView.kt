/*
 * Marker view type for the update screens that adds nothing to PresenterView.
 */
package app.update.version

import app.mvp.PresenterView

interface UpdateView : PresenterView
