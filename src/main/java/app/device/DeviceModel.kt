package app.device

import app.mvp.Model
import com.dorlalio.dolamall.bean.common.Device
import io.reactivex.rxjava3.core.Observable

/**
 * <pre>
 * 注册设备
 * </pre>
 */

interface DeviceModel : Model {

    /**
     * 注册设备
     */
    fun registerDevice(): Observable<Device>

}
