package app.splash

import app.listener.ItemsCallback
import com.dorlalio.dolamall.module.splash.SplashActivity

/**
 * Granting and dismissing run the same steps, so third-party services start whether or not
 * permissions were given.
 */
class SplashPermissionCallback(val splashActivity: SplashActivity) : ItemsCallback {

    override fun onPermissionsGranted(permissions: List<String>) {
        SplashActivity.savePermissionTime(splashActivity)
        splashActivity.initThirdPartyServices()
    }

    override fun dismiss() {
        SplashActivity.savePermissionTime(splashActivity)
        splashActivity.initThirdPartyServices()
    }

}
