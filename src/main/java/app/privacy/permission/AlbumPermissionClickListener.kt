/*
 * Handles a tap on the album permission row of the privacy settings screen: if
 * write-external-storage access is missing, it asks the activity to request it and updates the
 * album status label from the outcome.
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

class AlbumPermissionClickListener(
    private val activity: PrivacySetActivity
): View.OnClickListener {

    override fun onClick(v: View?) {
        // Already granted means there is nothing to ask for, so the tap is ignored and the label
        // is left as it is.
        if (PackageManager.PERMISSION_GRANTED== ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return
        }
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Denial sets albumsStatus to privacy_set; grant sets it to privacy_activated.
        activity.requestPermissions(permissions, object : ItemsCallback {
            override fun onDenied(permissions: List<String>) {
                activity.findViewById<TextView>(ViewIds.albumsStatus)
                    .setText(R.string.privacy_set)
            }

            override fun onGranted() {
                activity.findViewById<TextView>(ViewIds.albumsStatus)
                    .setText(R.string.privacy_activated)
            }
        })
    }

}
