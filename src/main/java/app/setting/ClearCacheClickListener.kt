/*
 * After the user confirms, clears Glide's disk and memory caches and the image cache directory
 * under external cache. It then hides the loading indicator and reports completion to
 * SettingActivity after a fixed delay.
 */
package app.setting

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.module.setting.SettingActivity
import app.common.dialog.ConfirmDialog
import app.image.DiskCacheClearer
import app.image.FileUtil
import app.res.ids.ViewIds
import java.io.File

class ClearCacheClickListener(val activity: SettingActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        ConfirmDialog(activity).apply {
            message = activity.getString(R.string.dialog_clear_cache)
            confirmListener = View.OnClickListener {
                activity.showLoading(null)
                if (FileUtil.instance == null) {
                    FileUtil.instance = FileUtil()
                }
                FileUtil.instance?.apply {
                    val context: Context = activity
                    try {
                        // Glide's disk clearing may not run on the main thread, so when called
                        // from there it is handed to a new DiskCacheClearer thread.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            Thread(DiskCacheClearer(context)).start()
                        } else {
                            Glide.get(context).clearDiskCache()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        // Memory clearing must happen on the main thread, so it is skipped
                        // elsewhere; failures are only printed, so the file deletion still runs.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            Glide.get(context).clearMemory()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    deleteFiles("${context.externalCacheDir}" + File.separator + "image_manager_disk_cache", true)
                }
                // The 2000 ms delay is fixed and does not wait for the background disk-clearing
                // thread to finish.
                activity.findViewById<LinearLayout>(ViewIds.cacheLayout).postDelayed({
                    activity.hideLoading()
                    activity.onCacheCleared()
                }, 2000)
            }
            show()
        }
    }
}
