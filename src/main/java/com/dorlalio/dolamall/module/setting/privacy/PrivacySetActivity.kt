/*
 * Privacy settings screen: initData checks the camera, storage-write and contacts permissions in
 * turn. Each status label gets the activated text when its permission is granted and the set text
 * otherwise. After that, the camera, album and contacts permission click listeners are attached to
 * the three rows. The statuses are read only when initData runs, so any later change needs
 * initData or something similar to run again before the labels show it.
 */
package com.dorlalio.dolamall.module.setting.privacy

import android.Manifest
import android.content.pm.PackageManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.mvp.BasePresenter
import app.privacy.permission.AlbumPermissionClickListener
import app.privacy.permission.CameraPermissionClickListener
import app.privacy.permission.ContactsPermissionClickListener
import app.res.ids.ViewIds
import app.setting.ProtocolPresenter
import app.setting.SettingView
import app.util.ViewUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity

/**
 *  @className PrivacySetActivity
 */
class PrivacySetActivity: DorlaLioActivity<BasePresenter<*, *>>(), SettingView {

    override fun createPresenter() : BasePresenter<*, *> {
        return ProtocolPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy_set
    }

    override fun initData() {
        findViewById<TextView>(R.id.common_tv_title)?.text = ViewUtils.getString(R.string.set_privacy_setting)
        // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED; only an exact
        // GRANTED match counts as activated.
        val cameraPermission = ContextCompat.checkSelfPermission(
            this, Manifest.permission.CAMERA)
        findViewById<TextView>(ViewIds.cameraStatus).text = if (cameraPermission == PackageManager.PERMISSION_GRANTED) ViewUtils.getString(R.string.privacy_activated) else ViewUtils.getString(R.string.privacy_set)
        // The albums row is judged by WRITE_EXTERNAL_STORAGE, not by a read permission.
        val albumPermission = ContextCompat.checkSelfPermission(
            this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        findViewById<TextView>(ViewIds.albumsStatus).text = if (albumPermission == PackageManager.PERMISSION_GRANTED) ViewUtils.getString(R.string.privacy_activated) else ViewUtils.getString(R.string.privacy_set)
        val contactsPermission = ContextCompat.checkSelfPermission(
            this, Manifest.permission.READ_CONTACTS)
        findViewById<TextView>(ViewIds.contactsStatus).text = if (contactsPermission == PackageManager.PERMISSION_GRANTED) ViewUtils.getString(R.string.privacy_activated) else ViewUtils.getString(R.string.privacy_set)
        findViewById<LinearLayout>(ViewIds.cameraLayout).setOnClickListener(CameraPermissionClickListener(this))
        findViewById<LinearLayout>(ViewIds.albumsLayout).setOnClickListener(AlbumPermissionClickListener(this))
        findViewById<LinearLayout>(ViewIds.contactsLayout).setOnClickListener(ContactsPermissionClickListener(this))
    }
}
