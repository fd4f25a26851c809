/*
 * Base activity for the app's screens: it chooses the UI locale from the saved "language"
 * preference, routes toolbar, back-view and back-press exits through finishPage, and runs the
 * picture flow. That flow goes showPictureDialog, openPictureSelector, requestPermissions, then a
 * Gallery or Camera permission listener whose onGranted starts PictureSelector with a request
 * code. onActivityResult turns the returned data into ImageBean lists and passes them to
 * onImagesSelected, which subclasses override.
 */
package com.dorlalio.dolamall.app

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.base2.ActivityStack
import app.listener.ItemsCallback
import app.mvp.BasePresenter
import app.mvp.Model
import app.mvp.PresenterView
import app.gallery.result.obtainImageItems
import app.common.dialog.sheet.ActionSheetItemClickListener
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.common.ImageBean
import com.dorlalio.dolamall.module.common.dialog.actionsheet.BottomTopDialog
import java.util.Locale

abstract class DorlaLioActivity<P : BasePresenter<out PresenterView, out Model>> : BaseRxLifecycleActivity<P>() {

    private lateinit var imageUri: Uri

    override fun getLocale(context: Context?): Locale? {
        if (context == null) return null
        // A missing key reads as "cn", and any value other than "en" or "ca", such as "cn" or
        // "fr", gives Simplified Chinese.
        val type = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getString("language", "cn")
        return when(type) {
            "en" -> Locale.ENGLISH
            "ca" -> Locale("km")
            else -> Locale.SIMPLIFIED_CHINESE
        }
    }

    /**
     * onBackPressed and both NavClickListener kinds call this, so overriding it changes every exit
     * path.
     */
    open fun finishPage() { finish() }

    override fun isLightStatusBar(): Boolean {
        return true
    }

    override fun beforeInitView(view: View?) {
        // Nullable lookups let layouts without base_toolbar or common_back skip this; kind 0 is
        // the toolbar navigation and 1 the back view.
        findViewById<Toolbar?>(R.id.base_toolbar)?.setNavigationOnClickListener(NavClickListener(0, this))
        findViewById<View?>(R.id.common_back)?.setOnClickListener(NavClickListener(1, this))
    }

    override fun afterInitView() { }

    fun setTitleRes(txtResId: Int) {
        // An id of 0 clears the title rather than calling getString, which throws for an id that
        // does not exist.
        if (txtResId == 0) {
            setTitleText(null)
        } else {
            setTitleText(resources.getString(txtResId))
        }
    }

    fun setTitleText(title: String?) {
        findViewById<TextView?>(R.id.common_tv_title)?.text = title
    }

    /**
     * Asks on the topmost activity that is neither finishing nor destroyed, which may not be this
     * one. If there is none, nothing happens and the listener is never called. Only permissions
     * not yet granted are requested. If all are held, onGranted runs at once.
     */
    fun requestPermissions(permissions: Array<String>, listener: ItemsCallback) {
        // 取栈中最上层未结束的Activity
        val activityList = ActivityStack.activityStack
        var currentActivity: Activity? = null
        if (!activityList.isNullOrEmpty()) {
            for (i in activityList.size - 1 downTo 0) {
                val activity = activityList[i]
                if (!activity.isFinishing && !activity.isDestroyed) {
                    currentActivity = activity
                    break
                }
            }
        }
        if (currentActivity != null) {
            // Stored in the shared permissionListener field before asking; a second call before
            // the result arrives replaces the first listener.
            permissionListener = listener
            val array = ArrayList<String>()
            // Keeps only permissions still missing; with CAMERA granted and WRITE_EXTERNAL_STORAGE
            // not, only the latter is requested.
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(currentActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    array.add(permission)
                }
            }
            if (array.isNotEmpty()) {
                // Asked on currentActivity, so the system delivers the result to that activity,
                // tagged with permissionRequestCode.
                ActivityCompat.requestPermissions(currentActivity, array.toTypedArray(), permissionRequestCode)
            } else {
                permissionListener.onGranted()
            }
        }
    }

    /**
     * 图片回调处理,子类重写就行
     */
    open fun onImagesSelected(type: Int, data: List<ImageBean>) { }

    fun openPictureSelector(type: Int, maxSelectNum: Int, isEnableCrop: Boolean, compressQuality: Int) {
        // Type 1 asks for storage read and opens the gallery; any other type asks for storage
        // write plus camera. maxSelectNum only matters for the gallery, isEnableCrop only for the
        // camera.
        if (type == 1) requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), GalleryPermissionListener(this, maxSelectNum, compressQuality))
        else requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), CameraPermissionListener(this, isEnableCrop, compressQuality))
    }

    fun showPictureDialog(maxSelectNum: Int = 1, isEnableCrop: Boolean = true, compressQuality: Int = 40) {
        val array = resources.getStringArray(R.array.picture_selection)
        val dialog = BottomTopDialog(this, array)
        val listener = object : BottomTopDialog.ItemClickListener {
            override fun onItemClick(value: String, dialog: Dialog) {
                dialog.dismiss()
                // The first picture_selection entry means gallery; every other entry means camera.
                if (value == resources.getStringArray(R.array.picture_selection)[0]) openPictureSelector(1, maxSelectNum, isEnableCrop, compressQuality)
                else openPictureSelector(2, maxSelectNum, isEnableCrop, compressQuality)
            }
        }
        dialog.adapter.setOnItemClickListener(ActionSheetItemClickListener(dialog, listener))
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each test uses a different requestCode, so at most one branch runs. 37155 is the code
        // GalleryPermissionListener starts with; each item's imagePath becomes the bean's
        // imageUri, and the list is reported as type 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 37155 && data != null) {
            val images = obtainImageItems(this, data)
            onImagesSelected(1, images.map { ImageBean().apply { imageUrl = it.imageUrl; imageUri = it.imagePath } })
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 37156 && data != null) {
            // A single returned uri is reported as type 1, with its path as imageUrl.
            val bean = ImageBean()
            bean.imageUri = data.data
            bean.imageUrl = data.data?.path
            onImagesSelected(1, mutableListOf(bean))
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 37157 && data != null) {
            // 37157 is CameraPermissionListener's code; these images are reported as type 2.
            val images = obtainImageItems(this, data)
            onImagesSelected(2, images.map { ImageBean().apply { imageUrl = it.imageUrl; imageUri = it.imagePath } })
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 37158) {
            // Unlike the other branches, this one accepts a missing intent and falls back to
            // imageUri. Because imageUri is lateinit, the result is ignored until it has been assigned.
            val uri = data?.data ?: if (::imageUri.isInitialized) imageUri else return
            val bean = ImageBean()
            bean.imageUri = uri
            bean.imageUrl = uri.path
            onImagesSelected(2, mutableListOf(bean))
        }
    }

    override fun onBackPressed() {
        finishPage()
    }
    override fun onDestroy() {
        super.onDestroy()
    }
}
