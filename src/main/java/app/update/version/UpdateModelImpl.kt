package app.update.version

import app.http.ServiceFactory
import com.dorlalio.dolamall.bean.update.UpdateBean
import q.a.a.b.j

class UpdateModelImpl : UpdateModel {
    override fun requestUpdate(): j<UpdateBean> {
        return ServiceFactory.create(UpdateApi::class.java).fetchForceUpdate("ANDROID")
    }
}
