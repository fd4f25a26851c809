/*
 * Retrofit endpoint that fetches the new-user free-order promotion as an RxJava stream.
 */
package app.api.newuser

import com.dorlalio.dolamall.bean.main.NewUserFreeActivityBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

interface NewUserFreeApi {

    /*获取新用户免单活动*/
    @GET("/promotions/new-free")
    fun getNewUserFreeActivity(): Observable<NewUserFreeActivityBean>
}
