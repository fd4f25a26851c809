/*
 * Base presenter type binding PlaceholderView to PlaceholderModel, declaring no operations.
 */
package app.placeholder

import app.mvp.BasePresenter

abstract class PlaceholderPresenter(
        view: PlaceholderView,
        model: PlaceholderModel
) : BasePresenter<PlaceholderView, PlaceholderModel>(view, model) {
}
