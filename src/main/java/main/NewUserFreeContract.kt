/*
 * Model contract that supplies the new-user free activity as an RxJava Observable for the main
 * presenter.
 */
package main

import com.dorlalio.dolamall.bean.main.NewUserFreeActivityBean
import io.reactivex.rxjava3.core.Observable
import app.mvp.Model

interface NewUserFreeContract : Model {
    fun getNewUserFreeActivity(): Observable<NewUserFreeActivityBean>
}
