/*
 * Base presenter that binds the update view to the update model.
 */
package app.update.version

import app.mvp.BasePresenter

abstract class UpdateBasePresenter(v: UpdateView, m: UpdateModel) : BasePresenter<UpdateView, UpdateModel>(v, m)
