/*
 * One-method callback interface that receives a LocationBean.
 */
package location.callback

import com.dorlalio.map.bean.LocationBean

interface LocationCallback {
    fun onLocation(location: LocationBean)
}
