/*
 * Observes an APK download for the update dialog. On subscribe it disposes any earlier download
 * held by the dialog, so one dialog tracks one download. A successful result whose file checks out
 * starts an install intent. Otherwise the confirm button is re-enabled, the progress is hidden and
 * a toast is shown. A transport failure closes the dialog, or exits the app when the dialog cannot
 * be dismissed.
 */
package app.update.version

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.http.HttpObserver
import app.mvp.PresenterView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.common.DownloadInfo
import com.dorlalio.dolamall.module.common.update.UpdateVersionDialog
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import app.util.ViewUtils
import common.util.AppUtils
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

// 下载监视器
class UpdateDownloadSubscriber(
    val dialog: UpdateVersionDialog,
    showLoading: Boolean,
    showError: Boolean,
    v: PresenterView
) :
    HttpObserver<DownloadInfo?>(showLoading, showError, v) {
    override fun onFailure(code: Int, message: String?) {
        UpdateVersionDialog.setConfirmEnabled(dialog, true)
        if (dialog.canDismiss()) {
            dialog.dismiss()
        } else {
            AppUtils.exitApp()
        }
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        dialog.disposable?.dispose()
        dialog.disposable = d
    }

    /**
     * Returns an install intent for the saved APK, or null when the path gives no File, the file
     * cannot be found or opened, or no Uri is built.
     */
    private fun validateApkFile(info: DownloadInfo): Intent? {
        val ANDROID_Q = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        var intent: Intent? = null
        var valid = false

        FileUtils.getFileByPath(info.saveFilePath)?.let { saveFile ->
            if (!saveFile.exists()) {
                // 保存路径可能是 `content://` 形式的 `Uri`
                val savePath = saveFile.absolutePath
                // A blank path gives no File here, which leaves valid false.
                val pathFile = if (StringUtils.isSpace(savePath)) null else File(savePath)
                if (pathFile != null) {
                    if (pathFile.exists()) {
                        valid = true
                    } else if (ANDROID_Q) {
                        // From Android Q the path is tried as a content Uri; opening a read
                        // descriptor proves the entry exists, and the descriptor is closed at once
                        // because only its existence matters.
                        try {
                            AppUtils.getApp()
                                .contentResolver.openAssetFileDescriptor(Uri.parse(savePath), "r")
                                ?.let { descriptor ->
                                    try {
                                        descriptor.close()
                                    } catch (e: IOException) {
                                    }
                                    valid = true
                                }
                        } catch (e: FileNotFoundException) {
                        }
                    }
                }
            } else {
                valid = true
            }
            if (valid) {
                // Below Android N a file Uri can be handed to the installer; from N on that throws
                // FileUriExposedException, so a FileProvider Uri under the utilcode provider
                // authority is used.
                val apkUri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Uri.fromFile(saveFile)
                } else {
                    FileProvider.getUriForFile(
                        AppUtils.getApp(),
                        AppUtils.getApp().packageName + ".utilcode.provider",
                        saveFile
                    )
                }
                if (apkUri != null) {
                    intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(apkUri, "application/vnd.android.package-archive")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // setFlags replaces all flags, so it must come before addFlags; the
                            // read grant lets the installer open the content Uri.
                            setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        // Needed because the activity is started from the application context
                        // rather than from an activity.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }
            }
        }
        return intent
    }

    override fun onSuccess(info: DownloadInfo?) {
        if (info != null && info.isSuccess) { // 下载成功
            validateApkFile(info)?.let { intent ->
                AppUtils.getApp().startActivity(intent)
            } ?: run {
                // The file failed validation, so confirm is unlocked for another try, progress is
                // hidden and a generic error is shown.
                UpdateVersionDialog.setConfirmEnabled(dialog, true)
                dialog.setProgressVisible(false)
                ViewUtils.showToast(this, ViewUtils.getString(R.string.download_error))
            }
        } else {
            UpdateVersionDialog.setConfirmEnabled(dialog, true)
            dialog.setProgressVisible(false)
            ViewUtils.showToast(
                this,
                info?.message ?: ViewUtils.getString(R.string.download_error)
            )
        }
    }
}
