package common.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils

/**
 * The app's bridge to the application, its activities and the system, handed on to utilcode.
 */
object AppUtils {

    /**
     * dp to px, rounded.
     */
    fun dp2px(dp: Float): Int {
        return SizeUtils.dp2px(dp)
    }

    /**
     * The Application; never null.
     */
    fun getApp(): Application {
        return Utils.getApp()
    }

    /**
     * The top (most recently resumed) Activity, or null when there is none.
     */
    fun getTopActivity(): Activity? {
        return ActivityUtils.getTopActivity()
    }

    /**
     * The Activity a context wraps (through its ContextWrapper chain), or null.
     */
    fun getActivityByContext(context: Context): Activity? {
        return ActivityUtils.getActivityByContext(context)
    }

    fun getNetworkType(): NetworkUtils.NetworkType {
        return NetworkUtils.getNetworkType()
    }

    /**
     * The app's versionName, "" when unknown.
     */
    fun getVersionName(): String {
        return com.blankj.utilcode.util.AppUtils.getAppVersionName()
    }

    /**
     * Finishes every activity and ends the process.
     */
    fun exitApp() {
        com.blankj.utilcode.util.AppUtils.exitApp()
    }

    fun getStatusBarHeight(): Int {
        return BarUtils.getStatusBarHeight()
    }

    /**
     * Writes the bitmap to [path] in [format], creating the folders; true when written.
     */
    fun saveBitmap(bitmap: Bitmap, path: String, format: Bitmap.CompressFormat): Boolean {
        return ImageUtils.save(bitmap, path, format)
    }
}
