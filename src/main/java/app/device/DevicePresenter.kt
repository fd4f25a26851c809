package app.device

/**
 *<pre>
 * 注册设备
 * </pre>

 */

class DevicePresenter(v: DeviceView) : BaseDevicePresenter(v, DeviceModelImpl())
