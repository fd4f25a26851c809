/*
 * Shows the splash ad image view when Glide loads the ad picture and hides it when loading fails.
 */
package app.splash

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.module.splash.SplashActivity
import app.util.ViewUtils

class SplashAdLoadListener(val splashActivity: SplashActivity) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        val ivAd: ImageView = splashActivity.findViewById(R.id.ivAd)
        ViewUtils.setVisible(ivAd, true)
        // Returning false lets Glide still put the drawable into its target after the view is made
        // visible.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        val ivAd: ImageView = splashActivity.findViewById(R.id.ivAd)
        ViewUtils.setVisible(ivAd, false)
        // Returning false leaves failure handling to Glide, so the target still gets its own
        // failure callback.
        return false
    }

}
