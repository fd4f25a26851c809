/*
 * Concrete placeholder presenter that hands a fresh PlaceholderModelImpl to its parent.
 */
package app.placeholder

class PlaceholderPresenterImpl(view: PlaceholderView) :
        PlaceholderPresenter(view, PlaceholderModelImpl()) {
}
