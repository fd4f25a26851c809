/*
 * Builds the update API through ServiceFactory on each call and requests info for the ANDROID
 * client type.
 */
package app.update.version

import app.http.ServiceFactory
import com.dorlalio.dolamall.bean.update.UpdateBean
import io.reactivex.rxjava3.core.Observable

class UpdateModelImpl : UpdateModel {
    override fun requestUpdate(): Observable<UpdateBean> {
        return ServiceFactory.create(UpdateApi::class.java).fetchForceUpdate("ANDROID")
    }
}
