/*
 * Empty model for the language screen; it only satisfies the model type that BasePresenter
 * requires.
 */
package app.language.mvp

import app.mvp.Model

class LanguageModel : Model {


}
