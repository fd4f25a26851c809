package app.device

import app.mvp.PresenterView

/**
 * <pre>
 * 注册设备
 * </pre>
 */

interface DeviceView : PresenterView {

    /**
     *
     * @param success Boolean
     * @param result Any?
     */
    fun onDeviceResult(success: Boolean, result: Any?)
}
