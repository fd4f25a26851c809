/*
 * Forwards the registration outcome to DeviceView.onDeviceResult: the failure code on error, the
 * Device on success.
 */
package app.device

import app.http.HttpObserver
import com.dorlalio.dolamall.bean.common.Device

/**
 * <pre>
 * 注册设备
 * </pre>
 */

class DeviceCallback(val presenter: DevicePresenter) : HttpObserver<Device>() {

    override fun onFailure(code: Int, errMsg: String?) {
        presenter.view.onDeviceResult(false, code)
    }

    override fun onSuccess(result: Device?) {
        presenter.view.onDeviceResult(true, result)
    }
}
