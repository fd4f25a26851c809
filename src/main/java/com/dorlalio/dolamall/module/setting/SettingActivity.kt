/*
 * Settings screen: it sets up an UpdatePresenter alongside the ProtocolPresenter it returns as its
 * main presenter, links the cache, contact, about, privacy and update rows to click listeners, and
 * shows the size of the image disk cache. updateCacheSize reads the folder size through a lazily
 * created FileUtil and writes the formatted text into the cache label. onCacheCleared runs it
 * again so the label follows a clear. The update row's listener reads updatePresenter, which is
 * only assigned inside createPresenter, so that call must come before any click.
 */
package com.dorlalio.dolamall.module.setting

import android.widget.LinearLayout
import android.widget.TextView
import app.image.FileUtil
import app.mvp.BasePresenter
import app.res.ids.ViewIds
import app.setting.ClearCacheClickListener
import app.setting.ProtocolPresenter
import app.setting.SettingView
import app.update.version.UpdatePresenter
import app.update.version.UpdateView
import com.blankj.utilcode.util.LogUtils
import app.util.ViewUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import java.io.File

/**
 *  @className SettingActivity
 */
class SettingActivity: DorlaLioActivity<BasePresenter<*, *>>(), SettingView, UpdateView {

    /**
     * Assigned only in createPresenter; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var updatePresenter: UpdatePresenter
    override fun createPresenter() : BasePresenter<*, *> {
        this.updatePresenter = UpdatePresenter(this)
        return ProtocolPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    fun updateCacheSize(){
        // Creates the shared FileUtil on the first call; the null check that follows still handles
        // instance being a nullable property.
        if (FileUtil.instance == null) {
            FileUtil.instance = FileUtil()
        }
        val fileUtil = FileUtil.instance
        // size of the image disk cache folder; empty text when it cannot be read
        val cacheSize = if (fileUtil != null) {
            try {
                FileUtil.formatSize(fileUtil.getFolderSize(File("$cacheDir/image_manager_disk_cache")).toDouble())
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } else {
            null
        }
        LogUtils.d(cacheSize)
        val cacheTv: TextView = findViewById(ViewIds.tvCacheSize)
        // cacheSize is null only when fileUtil is null, and toString() on null gives the text
        // "null"; a read failure gives an empty label instead.
        cacheTv.text = cacheSize.toString()
    }

    /**
     * Called once the cache has been cleared; shows the new size.
     */
    fun onCacheCleared() {
        updateCacheSize()
    }

    override fun initData() {
        findViewById<TextView>(R.id.common_tv_title)?.text = ViewUtils.getString(R.string.setting)
        findViewById<LinearLayout>(ViewIds.cacheLayout).setOnClickListener(ClearCacheClickListener(this))
        // item types: 0 contact us, 1 about, 2 privacy
        findViewById<LinearLayout>(ViewIds.contactUsLayout).setOnClickListener(SettingItemClickListener(0, this))
        findViewById<LinearLayout>(ViewIds.aboutLayout).setOnClickListener(SettingItemClickListener(1, this))
        findViewById<LinearLayout>(ViewIds.privacyLayout).setOnClickListener(SettingItemClickListener(2, this))
        findViewById<LinearLayout>(ViewIds.updateVersionLayout).setOnClickListener(UpdateClickListener(this))
        updateCacheSize()
        // The version label is a fixed string, not read from the package info.
        findViewById<TextView>(ViewIds.tvVersion).text = "v1.1.8"
    }
}
