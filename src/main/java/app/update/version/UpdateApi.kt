package app.update.version

import com.dorlalio.dolamall.bean.update.UpdateBean
import q.a.a.b.j
import w.d0.f
import w.d0.s_2

interface UpdateApi {
    @f("/version/app-force/{client_type}")
    fun fetchForceUpdate(@s_2("client_type") clientType: String): j<UpdateBean>
}
