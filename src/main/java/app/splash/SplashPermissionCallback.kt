package app.splash

import app.listener.ItemsCallback
import com.dorlalio.dolamall.module.splash.SplashActivity

/**
 * Granting and denying run the same steps, so third-party services start whether or not
 * permissions were given.
 */
class SplashPermissionCallback(val splashActivity: SplashActivity) : ItemsCallback {

    override fun onDenied(permissions: List<String>) {
        SplashActivity.savePermissionTime(splashActivity)
        splashActivity.initThirdPartyServices()
    }

    override fun onGranted() {
        SplashActivity.savePermissionTime(splashActivity)
        splashActivity.initThirdPartyServices()
    }

}
