/*
 * Empty model that satisfies the MVP base types for the web view screen.
 */
package webview

import app.mvp.Model

class WebViewModel : Model {
}
