/*
 * View contract for the web view screen, adding nothing to PresenterView.
 */
package webview

import app.mvp.PresenterView

interface WebViewView : PresenterView {
}
