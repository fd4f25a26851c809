/*
 * Handles a tap on the contacts permission row of the privacy settings screen: when reading
 * contacts is not yet allowed, it asks the activity to request that single permission and shows
 * the result in the contacts status label.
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

class ContactsPermissionClickListener(
    private val activity: PrivacySetActivity
): View.OnClickListener {

    override fun onClick(v: View?) {
        // Returning early when granted avoids a redundant request; the label keeps whatever text
        // it already shows.
        if (PackageManager.PERMISSION_GRANTED== ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)) {
            return
        }
        val permissions = arrayOf(Manifest.permission.READ_CONTACTS)
        // Denial sets contactsStatus to privacy_set; grant sets it to privacy_activated.
        activity.requestPermissions(permissions, object : ItemsCallback {
            override fun onDenied(permissions: List<String>) {
                activity.findViewById<TextView>(ViewIds.contactsStatus)
                    .setText(R.string.privacy_set)
            }

            override fun onGranted() {
                activity.findViewById<TextView>(ViewIds.contactsStatus)
                    .setText(R.string.privacy_activated)
            }
        })
    }

}
