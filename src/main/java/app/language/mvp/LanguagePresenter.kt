/*
 * Language presenter that adds nothing to BasePresenter and is built with an empty LanguageModel.
 */
package app.language.mvp

import app.mvp.BasePresenter

class LanguagePresenter(view: LanguageView)
    : BasePresenter<LanguageView, LanguageModel>(view, LanguageModel()){

    }
