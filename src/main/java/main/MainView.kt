/*
 * Marker view type for the main screen, adding nothing to PresenterView.
 */
package main

import app.mvp.PresenterView

interface MainView : PresenterView
