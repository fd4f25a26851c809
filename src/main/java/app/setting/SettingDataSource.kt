/*
 * Empty model contract for settings presenters.
 */
package app.setting

import app.mvp.Model

interface SettingDataSource : Model
