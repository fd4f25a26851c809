package app.update.version

import app.mvp.Model
import com.dorlalio.dolamall.bean.update.UpdateBean
import q.a.a.b.j

interface UpdateModel : Model {
    fun requestUpdate(): j<UpdateBean>
}
