/*
 * Base screen for the MVP layer. onCreate builds an ActivityDelegate around the subclass's
 * presenter, then runs a fixed chain of hooks so subclasses fill in data and views in order.
 * Locale is applied in two places, to the base context in attachBaseContext and again in onCreate;
 * both use getLocale, which returns null by default so nothing changes. Loading, toast and close
 * calls pass through the delegate. EventBus registration, edge-to-edge status bar setup, lifecycle
 * logging and permission results sent to permissionListener are handled here too.
 */
package com.dorlalio.baselibrary.base

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.listener.ItemsCallback
import app.mvp.BasePresenter
import app.mvp.Model
import app.mvp.PresenterView
import app.util2.LocaleUtil
import app.base2.BaseView
import com.dorlalio.dolamall.module.address.edit.en.EditAddressENActivity
import org.greenrobot.eventbus.EventBus
import java.util.Locale

abstract class BaseActivity<P : BasePresenter<out PresenterView, out Model>> : AppCompatActivity(),
    BaseView<P>, com.dorlalio.baselibrary.mvp.BaseView {
    /**
     * Set at the start of onCreate; anything that reaches it earlier, such as getPresenter or
     * showToast, throws because the lateinit is unset.
     */
    lateinit var activityDelegate: ActivityDelegate
    fun getSimpleClassName(): String {
        return javaClass.simpleName
    }

    open fun getLocale(context: Context?): Locale? {
        return null
    }

    /**
     * 是否使用EventBus
     */
    protected open fun isEventBusEnabled(): Boolean {
        // By default only instances of that one subclass register with EventBus; other screens
        // override this to opt in.
        return this is EditAddressENActivity
    }

    /**
     * Makes this screen's presenter; onCreate calls it once and getPresenter() returns the result.
     */
    abstract fun createPresenter(): P

    /**
     * Returns the presenter that createPresenter made in onCreate, cast to P.
     */
    final override fun getPresenter(): P {
        return (activityDelegate.presenter as P)
    }

    open fun initData(savedInstanceState: Bundle?) {}
    open fun getActivity(): Activity {
        return activityDelegate.activity
    }

    override val hostActivity: Activity
        get() = getActivity()

    override fun close() {
        activityDelegate.activity.finish()
    }

    open fun showToast(message: String?) {
        activityDelegate.showToast(message)
    }

    override fun hideLoading() {
        activityDelegate.loadingDialog.dismiss()
    }

    /**
     * Runs before onCreate, so getLocale gets the raw base context. On API 24+ a new configuration
     * context replaces base and the default LocaleList is set as well; older versions change the
     * base resources in place and keep base.
     */
    override fun attachBaseContext(base: Context?) {
        val locale = getLocale(base)
        var context = base
        if (base != null && locale != null) {
            val resources = base.resources
            val config = resources.configuration
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                config.setLocale(locale)
                val localeList = LocaleList(locale)
                LocaleList.setDefault(localeList)
                config.setLocales(localeList)
                context = base.createConfigurationContext(config)
            } else {
                config.locale = locale
                resources.updateConfiguration(config, resources.displayMetrics)
            }
        }
        super.attachBaseContext(context)
    }

    override fun showLoading(onDismissListener: DialogInterface.OnDismissListener?) {
        activityDelegate.loadingDialog.apply {
            this.onDismissListener = onDismissListener
            show()
        }
    }

    protected open fun beforeInitView(contentView: View?) {}
    protected open fun initView(contentView: View?) {}
    protected open fun afterInitView() {}
    override fun initListener() {}

    protected open fun isLightStatusBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("ActivityLife", "${getSimpleClassName()} onCreate")
        activityDelegate = ActivityDelegate(this, createPresenter())
        LocaleUtil.applyLocaleWithWebView(this, getLocale(this))
        super.onCreate(savedInstanceState)
        // Both cases lay content out under the status bar. A light status bar also gets dark
        // icons, and the other case keeps stable insets.
        val flags: Int = when {
            isLightStatusBar() ->
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else -> View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.decorView.systemUiVisibility = flags
        // Lets the window draw behind the system bars, which the transparent status bar colour
        // below needs in order to show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //设置状态栏颜色
        window.statusBarColor = Color.TRANSPARENT
        // This runs before the layout is inflated, so it cannot touch views. The no-argument
        // initData at the end runs after the views and EventBus registration.
        initData(savedInstanceState)
        var contentView: View? = null
        val layoutId = getLayoutId()
        // A layout id of zero or less skips inflation, and the view hooks then receive null.
        if (layoutId > 0) {
            contentView = View.inflate(getActivity(), layoutId, null)
            setContentView(contentView)
        }
        activityDelegate.presenter.release()
        // The three view hooks always run in this order, each with the same possibly-null root
        // view.
        beforeInitView(contentView)
        initView(contentView)
        afterInitView()
        if (isEventBusEnabled()) EventBus.getDefault().register(this)
        initData()
    }

    override fun onDestroy() {
        Log.d("ActivityLife", "${getSimpleClassName()} onDestroy")
        super.onDestroy()
        // Registration is checked first because only some subclasses register in onCreate.
        val eventBus = EventBus.getDefault()
        val registered = eventBus.isRegistered(this)
        if (registered) EventBus.getDefault().unregister(this)
        activityDelegate.cancelPendingCallbacks()
    }

    override fun onPause() {
        Log.d("ActivityLife", "${getSimpleClassName()} onPause")
        super.onPause()
    }
    override fun onRestart() {
        Log.d("ActivityLife", "${getSimpleClassName()} onRestart")
        super.onRestart()
    }
    override fun onResume() {
        Log.d("ActivityLife", "${getSimpleClassName()} onResume")
        super.onResume()
    }
    override fun onStart() {
        Log.d("ActivityLife", "${getSimpleClassName()} onStart")
        super.onStart()
    }
    override fun onStop() {
        Log.d("ActivityLife", "${getSimpleClassName()} onStop")
        super.onStop()
    }

    /**
     * The request code this class matches in onRequestPermissionsResult; results with any other
     * code are ignored here.
     */
    protected val permissionRequestCode = 18
    lateinit var permissionListener: ItemsCallback
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array, which the platform can deliver when the request is
        // cancelled, reports nothing.
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty()) {
            val refusedPermissions = mutableListOf<String>()
            // permissions and grantResults are parallel arrays, and each index that was not
            // granted adds its permission name. Example: results [GRANTED, DENIED] give a one-item
            // refused list, so onDenied is called.
            for (i in grantResults.indices) {
                val result = grantResults[i]
                val permission = permissions[i]
                if (result != PackageManager.PERMISSION_GRANTED) {
                    refusedPermissions.add(permission)
                }
            }
            if (permissionListener == null) return
            if (refusedPermissions.isEmpty()) {
                permissionListener.onGranted()
            } else {
                permissionListener.onDenied(refusedPermissions)
            }
        }
    }
}
