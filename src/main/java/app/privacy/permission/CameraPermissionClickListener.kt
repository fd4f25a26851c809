/*
 * Handles a tap on the camera permission row of the privacy settings screen, requesting camera
 * access through the activity when it is not yet granted and showing the answer in the camera
 * status label.
 */
package app.privacy.permission

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.module.setting.privacy.PrivacySetActivity
import app.listener.ItemsCallback
import app.res.ids.ViewIds

class CameraPermissionClickListener(
    private val activity: PrivacySetActivity
): View.OnClickListener {

    override fun onClick(v: View?) {
        // A tap while access is already granted returns early, so no request is made and the label
        // is not touched.
        if (PackageManager.PERMISSION_GRANTED== ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)) {
            return
        }
        val permissions = arrayOf(Manifest.permission.CAMERA)
        // On denial the camera label shows privacy_set; on grant it shows privacy_activated.
        activity.requestPermissions(permissions, object : ItemsCallback {
            override fun onDenied(permissions: List<String>) {
                activity.findViewById<TextView>(ViewIds.cameraStatus)
                    .setText(R.string.privacy_set)
            }

            override fun onGranted() {
                activity.findViewById<TextView>(ViewIds.cameraStatus)
                    .setText(R.string.privacy_activated)
            }
        })
    }

}
