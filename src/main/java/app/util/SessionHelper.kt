/*
 * Session and navigation helpers built around the stored user record. The user, its id and its
 * token are decoded from preference storage on every read, with no caching, so login state follows
 * whatever was last written under the user_info key. logout clears that record and deletes the
 * user's database rows on a background thread. It can also finish the non-main activities tracked
 * in ActivityStack, then posts a LoginOutEvent and can open the login screen. The rest are
 * independent helpers for network type labels, duration text, type-based navigation and the device
 * ID.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.base2.ActivityStack
import com.blankj.utilcode.util.NetworkUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioApplication
import com.dorlalio.dolamall.bean.login.LoginOutEvent
import com.dorlalio.dolamall.bean.login.User
import com.dorlalio.dolamall.module.common.nativelibrary.NativeLib
import com.dorlalio.dolamall.module.dao.DorlaLioDatabase
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailActivity
import com.dorlalio.dolamall.module.goods.list.GoodsListActivity
import com.dorlalio.dolamall.module.login.choose.LoginChooseActivity
import com.dorlalio.dolamall.module.main.MainActivity
import com.dorlalio.dolamall.module.shop.detail.ShopDetailActivity
import com.dorlalio.dolamall.module.webview.WebViewActivity
import com.dorlalio.dolamall.utils.EGetSSPUtils
import common.json.JsonUtils
import common.util.AppUtils
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

object SessionHelper {

    val user: User?
        get() {
            val json = EGetSSPUtils.getString("user_info")
            // If decryption yields null, the stored text is parsed as plain JSON.
            val decryptJson = JsonUtils.decrypt(NativeLib, json) ?: json
            return JsonUtils.fromJson(decryptJson, User::class.java)
        }

    val userId: Int?
        get() {
            val user = user
            return user?.uid
        }

    val accessToken: String?
        get() {
            val user = user
            return user?.access_token
        }

    fun isLoggedIn(): Boolean {
        return accessToken.isNullOrEmpty().not()
    }

    /**
     * Returns true when the user was not logged in and the login screen was launched. It is
     * launched from the top activity or, if there is none, from the application context.
     */
    fun loginIfNeeded(): Boolean {
        return if (isLoggedIn()) {
            false
        } else {
            // 如果未登录，则跳转至登录页
            LoginChooseActivity.start(AppUtils.getTopActivity() ?: DorlaLioApplication.getInstance())
            true
        }

    }

    /**
     * 清理用户数据并退出登录
     *
     * @param finishActivities 是否关闭所有页面，除[MainActivity]之外
     */
    fun logout(context: Context, finishActivities: Boolean, goToLogin: Boolean) {
        // The id must be read before the record is cleared, because userId reads the same stored
        // record.
        val id = userId
        EGetSSPUtils.putString2("user_info", null)
        // 清理用户相关数据库数据
        if (id != null) {
            // The database delete runs on a new thread, not the caller's, so logout returns before
            // it finishes.
            Thread(ClearUserTask(id)).start()
        }
        // 关闭所有页面除了MainActivity
        if (finishActivities) {
            for (activity in ActivityStack.activityStack) {
                if (activity.javaClass != MainActivity::class.java) {
                    activity.finish()
                    // Zero animations make the pages close without a transition.
                    activity.overridePendingTransition(0, 0)
                }
            }
        }
        // 发送退出登录事件
        val event = LoginOutEvent(id)
        // id is null when no user was stored, and subscribers receive it as null.
        EventBus.getDefault().post(event)
        // 跳转至登录页面
        if (goToLogin) {
            val intent = Intent(context, LoginChooseActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 清理用户数据任务
     */
    private class ClearUserTask(private val uid: Int) : Runnable {
        override fun run() {
            DorlaLioDatabase.getInstance(DorlaLioApplication.getInstance()).dao().deleteByUid(uid)
        }
    }

    fun getNetworkTypeName(): String {
        // Any failure reading the network type falls through to the unknown-text resource, as do
        // types not listed below.
        val networkType = try {
            AppUtils.getNetworkType()
        } catch (ex: Exception) {
            null
        }
        return when (networkType) {
            NetworkUtils.NetworkType.NETWORK_WIFI -> "WiFi"
            NetworkUtils.NetworkType.NETWORK_5G -> "5G"
            NetworkUtils.NetworkType.NETWORK_4G -> "4G"
            NetworkUtils.NetworkType.NETWORK_3G -> "3G"
            NetworkUtils.NetworkType.NETWORK_2G -> "2G"
            else -> DorlaLioApplication.getInstance().getString(R.string.un_known)
        }
    }


    /**
     * 格式化时间
     *
     * @param millis 时间戳
     * @return 格式化后的时间
     */
    fun formatDuration(millis: Long): String {
        // For 3,725,000 ms this gives hour 1, min 2 and sec 5, so the result is 1:02:05; 65,000 ms
        // gives 01:05. Hours are neither padded nor capped at 24.
        val min = TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1)
        val sec = TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)
        var hour = TimeUnit.MILLISECONDS.toHours(millis)
        val sb = StringBuilder()
        if (hour > 0) {
            sb.append(hour).append(":")
        }
        sb.append(if (min >= 10) min else "0$min").append(":")
        if (sec > 0) {
            sb.append(if (sec >= 10) sec else "0$sec")
        } else {
            sb.append("00")
        }
        return sb.toString()
    }

    fun jumpByType(
        context: Context,
        type: String?,
        value: String?
    ) {
        // A null type matches no case and goes to the else branch, which opens the goods list with
        // a null type and the value.
        when (type) {
            "CATEGORY" -> {
                // A non-numeric value becomes a null category.
                GoodsListActivity.start(context, keyword = null, category = value?.toIntOrNull())
            }
            "SHOP" -> {
                ShopDetailActivity.start(context, shopId = value)
            }
            "GOODS" -> {
                GoodsDetailActivity.start(context, id = value)
            }
            "KEYWORD" -> {
                GoodsListActivity.start(context, keyword = value)
            }
            "URL" -> {
                val activity = AppUtils.getActivityByContext(context)
                // DeepLinkHandler gets the first try; creatIntent is used only when it reports the
                // URL as unhandled.
                if (!DeepLinkHandler.handleUrl(activity, value)) {
                    // web 页面跳转
                    WebViewActivity.creatIntent(context, value)
                }
            }
            "NONE" -> {
                // Do nothing
            }
            else -> {
                GoodsListActivity.start(context, null, null, type, value)
            }
        }
    }

    /**
     * 获取Android ID
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(
            context.applicationContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

}
