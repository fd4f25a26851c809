/*
 * View contract for settings presenters that adds nothing to PresenterView.
 */
package app.setting

import app.mvp.PresenterView

interface SettingView : PresenterView
