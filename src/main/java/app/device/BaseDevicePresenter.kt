package app.device

import app.mvp.BasePresenter

/**
 * <pre>
 * 注册设备
 * </pre>
 */

abstract class BaseDevicePresenter(v: DeviceView, m: DeviceModel) : BasePresenter<DeviceView, DeviceModel>(v, m)
