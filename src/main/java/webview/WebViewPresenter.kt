/*
 * Presenter for the web view screen, always created with a new WebViewModel.
 */
package webview

import app.mvp.BasePresenter
import app.mvp.Model

class WebViewPresenter(view: WebViewView) : BasePresenter<WebViewView, Model>(view, WebViewModel())
