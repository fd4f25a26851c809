package com.dorlalio.baselibrary.mvp

import app.mvp.PresenterView

/**
 * The view contract every BaseActivity fulfils, so a presenter can take its host activity as a
 * view (HomePresenterImpl, UpdateVersionDialog).
 */
interface BaseView : PresenterView
