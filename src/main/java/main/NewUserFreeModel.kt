/*
 * Implements the new-user offer contract by building a NewUserFreeApi service through
 * ServiceFactory on each call and returning its request Observable unchanged.
 */
package main

import app.http.ServiceFactory
import app.api.newuser.NewUserFreeApi
import com.dorlalio.dolamall.bean.main.NewUserFreeActivityBean
import io.reactivex.rxjava3.core.Observable

class NewUserFreeModel : NewUserFreeContract {

    override fun getNewUserFreeActivity(): Observable<NewUserFreeActivityBean> {
        return ServiceFactory.create(NewUserFreeApi::class.java).getNewUserFreeActivity()
    }
}
