/*
 * Model contract with one call that yields the server's update info.
 */
package app.update.version

import app.mvp.Model
import com.dorlalio.dolamall.bean.update.UpdateBean
import io.reactivex.rxjava3.core.Observable

interface UpdateModel : Model {
    fun requestUpdate(): Observable<UpdateBean>
}
