/*
 * Empty model type that satisfies the Model contract for the generic presenter.
 */
package app.mvp.base

import app.mvp.Model

class MvpModel : Model
