/*
 * Base for presenters holding their view and model, with an overridable no-op release.
 */
package app.mvp

abstract class BasePresenter<V : PresenterView, M : Model>(v: V, m: M) {

  var view: V
  var model: M

  init { this.view = v; this.model = m}

  open fun release() {
  }

}
