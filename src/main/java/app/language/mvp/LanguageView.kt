/*
 * Marker view for the language screen; it adds no methods to PresenterView.
 */
package app.language.mvp

import app.mvp.PresenterView

interface LanguageView : PresenterView {

}
