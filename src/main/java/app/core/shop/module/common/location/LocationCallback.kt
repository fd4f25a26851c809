package app.core.shop.module.common.location

import com.dorlalio.dolamall.bean.location.DorlaLioLocationBean
import com.dorlalio.map.bean.LocationBean

/**
 * A location callback that takes each result as a DorlaLioLocationBean, a copy of the shared
 * LocationBean the location manager hands out.
 */
interface LocationCallback : location.callback.LocationCallback {

    fun onLocationParsed(bean: DorlaLioLocationBean)

    override fun onLocation(location: LocationBean) {
        onLocationParsed(DorlaLioLocationBean.parseLocationBean(location))
    }
}
