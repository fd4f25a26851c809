/*
 * Handles a tap on the splash ad by closing the splash screen and opening the main screen with the
 * tapped ad.
 */
package app.splash

import android.view.View
import com.dorlalio.dolamall.bean.splash.AdvertisingBeen
import com.dorlalio.dolamall.module.main.MainActivity
import com.dorlalio.dolamall.module.splash.SplashActivity

class AdClickListener(
    private val advertising: AdvertisingBeen,
    val splashActivity: SplashActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        (splashActivity.getPresenter() as? SplashPresenter)?.disposeCountdown()
        splashActivity.finish()
        MainActivity.start(splashActivity, null, null, advertising)
    }

}
