/*
 * Base presenter for the main screen that binds MainView to the new-user offer model and makes
 * subclasses load and show that offer.
 */
package main

import com.dorlalio.dolamall.bean.main.NewUserFreeActivityBean
import app.mvp.BasePresenter

abstract class MainPresenterBase(v: MainView, m: NewUserFreeContract) :
    BasePresenter<MainView, NewUserFreeContract>(v, m) {

    abstract fun loadNewUserFree()
    abstract fun showNewUserFree(data: NewUserFreeActivityBean)
}
