package app.device

import app.mvp.Model
import com.dorlalio.dolamall.bean.common.Device
import q.a.a.b.j

/**
 * <pre>
 * 注册设备
 * </pre>
 */

interface DeviceModel : Model {

    /**
     * 注册设备
     */
    fun registerDevice(): j<Device>

}
