/*
 * Entry point of the chat SDK; it keeps process-wide state in static fields and gates later calls
 * on the initialized flag. Each construction replaces the static storage and session, so
 * getInstance, which init calls first, must run before either is read. To find the customer, init
 * tries three sources in order: the stored current track id looked up in the database, a field
 * backup in SharedPreferences that is copied into the database, and a server request that creates
 * a new customer. Only init's success path sets initialized, which the gated methods check and
 * which ensureInitialized uses to decide whether to retry init.
 */
package app.chat.api;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.meiqia.core.MQScheduleRule;
import com.meiqia.core.MeiQiaService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.chat.api.callback.ActionCallback;
import app.chat.api.callback.FailureCallback;
import app.chat.api.callback.InitCallback;
import app.chat.api.callback.MessageListCallback;
import app.chat.api.callback.OnlineCallback;
import app.chat.api.callback.PendingAction;
import app.chat.api.callback.SendMessageCallback;
import app.chat.api.model.Client;
import app.chat.api.model.EnterpriseConfig;
import app.chat.api.model.InquireFormConfig;
import app.chat.api.model.Message;
import app.chat.api.util.MessageComparator;
import app.chat.api.util.SdkPreferences;

/**
 * MeiQia SDK 主入口类
 */
public class MeiQiaClient {

    // ═══════════════════════════════════════════════════════════
    // 全局状态
    // ═══════════════════════════════════════════════════════════
    public static String appKey;  // 企业appKey
    /**
     * Assigned by getInstance and again by init; null until one of them runs.
     */
    public static MeiQiaClient instance;
    public static SessionController session;  // 会话管理
    public static SdkPreferences storage;
    /**
     * Set to true only in init's success callback, after the customer row is found; nothing in
     * this class sets it back to false.
     */
    public static boolean initialized;

    // ═══════════════════════════════════════════════════════════
    // 实例成员
    // ═══════════════════════════════════════════════════════════
    public boolean needsRefresh;
    /**
     * Starts as true; SocketResumeTask sets it back to true.
     */
    public boolean socketEnabled = true;
    public String customizedId = "";  // 用户ID
    /**
     * Empty by default; setUser treats null and empty as the same value when it detects a change.
     */
    public String clientId = "";  // 顾客ID
    public MQScheduleRule scheduleRule = MQScheduleRule.REDIRECT_ENTERPRISE;  // 用户配置系统分配规则
    public DatabaseHelper dbHelper;
    public Handler mainHandler;
    public Context context;

    /**
     * 让当前顾客上线，并清除刷新标记
     */
    public static void connectAndSync(MeiQiaClient client, OnlineCallback callback) {
        // needsRefresh is passed as it is and cleared as soon as setClientOnline returns, not when
        // the online callback fires, so a second call made before then already passes false.
        session.setClientOnline(client.dbHelper, client.customizedId, client.clientId, client.needsRefresh, client.scheduleRule, new OnlineCallbackWrapper(client, callback));
        client.needsRefresh = false;
    }

    /**
     * 初始化 SDK
     *
     * <p>初始化成功后，创建或恢复客户端 ID</p>
     *
     * @param context  应用上下文
     * @param appKey   企业appKey
     * @param callback 初始化回调
     */
    public static void init(Context context, String appKey, InitCallback callback) {
        // key becomes the static appKey: the argument, or the stored key when the argument is
        // empty.
        String key = appKey;
        // 空安全处理
        InitCallback listener = callback == null ? new NoOpListener() : callback;

        // 只允许在主进程初始化；无法判断时按主进程处理
        boolean isMainProcess = true;
        // Only the default process has the bare package name as its process name. If the lookup
        // throws, including on a null process list, the catch treats this as the main process.
        try {
            List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService("activity"))
                    .getRunningAppProcesses();
            String packageName = context.getPackageName();
            int myPid = android.os.Process.myPid();
            isMainProcess = false;
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == myPid && packageName.equals(info.processName)) {
                    isMainProcess = true;
                    break;
                }
            }
        } catch (Exception e) {
            isMainProcess = true;
        }
        if (!isMainProcess) {
            // In any other process init returns without calling the callback, so neither onSuccess
            // nor onError is delivered.
            return;
        }
        // Must come before storage is used below, because the constructor is what assigns the
        // static storage and session.
        MeiQiaClient.instance = getInstance(context.getApplicationContext());
        try {
            // 记录 SDK 版本信息
            SharedPreferences.Editor editor = context.getSharedPreferences("BuglySdkInfos", 0).edit();
            editor.putString("YOUR_BUGLY_APP_ID", "3.6.0");
            editor.apply();
        } catch (Exception e) {
        }

        // 检测 appKey 有无变化
        boolean changedApp = !TextUtils.equals(appKey, storage.getAppKey());

        // 缓存 appKey
        if (TextUtils.isEmpty(appKey)) {
            // With an empty argument the stored key is reused and nothing is written.
            key = storage.getAppKey();
        } else {
            // changedApp was computed before this write, so it compares against the key stored by
            // an earlier run.
            SdkPreferences preferences = storage;
            (preferences.editor = preferences.prefs.edit()).putString("meiqia_appkey", appKey);
            preferences.editor.apply();
        }
        MeiQiaClient.appKey = key;
        SessionController controller = MeiQiaClient.session;

        // 初始化回调
        InitCallback initCallback = new InitCallback() {
            @Override
            public void onSuccess(String trackId) {
                // Reloads the customer row by track id, so every success path must have saved the
                // row to the database first; a missing row fails init with 19995.
                DatabaseHelper helper = DatabaseHelper.getInstance(context);
                Client client = helper.getClient(helper.openDatabase(), trackId, false);
                if (client == null) {
                    listener.onError(19995, "meiqia sdk init failed");
                    return;
                }
                // When the appKey differs from the stored one, the current agent and agentCache
                // are cleared before the customer is made current.
                if (changedApp) {
                    SessionController current = MeiQiaClient.session;
                    current.setCurrentAgent(null);
                    current.agentCache = null;
                }
                MeiQiaClient.session.setCurrentClient(client);
                // Set before the listener is notified, so code inside onSuccess already passes the
                // initialized checks.
                MeiQiaClient.initialized = true;
                listener.onSuccess(trackId);
                try {
                    SdkPreferences preferences = MeiQiaClient.storage;
                    // The flag is stored per customer and defaults to true, so the inquire form is
                    // refreshed once per customer and the flag is then written as false. Errors
                    // here are swallowed, so they cannot turn the success already reported into a
                    // failure.
                    if (preferences.getBoolean(preferences.keyForClient(SessionController.currentClient, "mq_isFirstRefreshMQInquireForm"), true)) {
                        MeiQiaClient.session.refreshInquireForm(null);
                        SdkPreferences preferences1 = MeiQiaClient.storage;
                        preferences1.putBoolean(preferences1.keyForClient(SessionController.currentClient, "mq_isFirstRefreshMQInquireForm"), false);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        };

        // 优先使用数据库中记录的当前顾客
        String lastTrackId = controller.preferences.getCurrentTrackId();
        Client client;
        if (TextUtils.isEmpty(lastTrackId)) {
            client = null;
        } else {
            client = controller.dbHelper.findClient(lastTrackId);
        }
        if (client == null) {
            // 尝试从 SharedPreferences 恢复顾客信息，并保存到数据库
            SdkPreferences preferences = new SdkPreferences(controller.context);
            // Reads the backed-up track id under the current user's key; a null or empty result
            // leaves client null and skips the restore.
            String trackId = preferences.getString(preferences.keyForUser("mq_track_id"), null);
            String savedAppKey = preferences.getAppKey();
            preferences.syncTrackId(trackId);
            if (!TextUtils.isEmpty(trackId)) {
                // mq_user_id is switched to trackId for the keyForUser reads below and put back
                // afterwards.
                String originalUserId = preferences.prefs.getString("mq_user_id", "");
                preferences.putString("mq_user_id", trackId);
                String restoredTrackId = preferences.getString(preferences.keyForUser("mq_track_id"), null);
                // The enterprise id defaults to "1", so unlike the other fields its absence alone
                // never blocks the restore.
                String enterpriseId = preferences.getString(preferences.keyForUser("mq_enterprise_id"), "1");
                String visitPageId = preferences.getString(preferences.keyForUser("mq_visit_page_id"), null);
                String browserId = preferences.getString(preferences.keyForUser("mq_browser_id"), null);
                String visitId = preferences.getString(preferences.keyForUser("mq_visit_id"), null);
                String aesKey = preferences.prefs.getString(preferences.keyForUser("mq_aes_key"), null);
                // All six values must be non-empty; if any is missing the backup is ignored and a
                // new customer is requested from the server.
                if (!TextUtils.isEmpty(restoredTrackId) && !TextUtils.isEmpty(enterpriseId) && !TextUtils.isEmpty(visitPageId)
                        && !TextUtils.isEmpty(browserId) && !TextUtils.isEmpty(visitId) && !TextUtils.isEmpty(aesKey)) {
                    client = new Client();
                    client.visitPageId = visitPageId;
                    client.visitId = visitId;
                    client.trackId = restoredTrackId;
                    client.enterpriseId = enterpriseId;
                    client.aesKey = aesKey;
                    client.browserId = browserId;
                    client.userId = trackId;
                    preferences.putString("mq_user_id", originalUserId);
                } else {
                    preferences.putString("mq_user_id", originalUserId);
                    client = null;
                }
            } else {
                client = null;
            }
            if (client != null) {
                // Attaches the app key read at the start of the restore; saving the row is what
                // lets the getClient reload in initCallback find it.
                client.appKey = savedAppKey;
                controller.dbHelper.saveClient(client);
            }
        }

        if (client == null) {
            // 没有可用的顾客，向服务端创建新顾客
            NewClientHandler handler = new NewClientHandler(controller, initCallback);
            // No local customer is available, so a server request creates one; NewClientHandler is
            // given initCallback to finish init with the result.
            controller.api.createClient(null, controller.new CreateClientCallback(handler));
        } else {
            initCallback.onSuccess(client.trackId);
        }
    }

    /**
     * 切换客户端
     * <p>
     * 从数据库加载客户端信息并设为当前客户端，然后断开 Socket 连接
     * </p>
     *
     * @param clientId 客户端ID
     */
    public final void switchClient(String clientId) {
        // Makes the loaded customer current before closing the socket; a missing row is passed to
        // setCurrentClient as null.
        DatabaseHelper helper = dbHelper;
        Client client = helper.getClient(helper.openDatabase(), clientId, false);
        session.setCurrentClient(client);
        closeSocket();
    }

    /**
     * 未初始化时以失败状态回调待发送的消息
     *
     * @param contentType 消息类型
     * @param mediaPath   媒体路径
     * @param content     消息内容
     * @param callback    回调接口
     */
    public final boolean rejectIfNotInitialized(String contentType, String mediaPath, String content, SendMessageCallback callback) {
        // Unlike the FailureCallback overload there is no null check here, so callback must be
        // non-null. The rejected send is reported as a client-side message already marked failed,
        // with code 19995, and the method returns false.
        if (!initialized) {
            Message message = new Message(contentType);
            message.content = content;
            message.mediaPath = mediaPath;
            message.fromType = "client";
            message.status = "failed";
            callback.onFailure(message, 19995, "meiqia sdk init failed");
            return false;
        }
        return true;
    }

    public void closeSocket() {
        // Raised before the close request is sent; nothing in this class clears it again.
        MeiQiaService.isClosing = true;
        Intent closeIntent = new Intent(context, MeiQiaService.class);
        closeIntent.setAction("ACTION_CLOSE_SOCKET");  // 指定关闭指令

        try {
            // Android 8.0 及以上使用 stopService，以下由服务处理关闭指令
            if (Build.VERSION.SDK_INT >= 26) {
                context.stopService(closeIntent);
            } else {
                context.startService(closeIntent);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 删除消息
     * <p>从数据库中删除指定ID的消息</p>
     *
     * @param  messageId 要删除消息的数据库主键ID
     */
    public void deleteMessage(long messageId) {
        DatabaseHelper helper = session.dbHelper;
        // openDatabase is always paired with closeDatabase in the finally block, even when the
        // delete throws.
        SQLiteDatabase db = helper.openDatabase();
        try {
            // Deleting an id that has no row just affects zero rows; failures are only logged and
            // are never reported to the caller.
            db.delete("mq_message", "id=?",
                    new String[]{"" + messageId});
        } catch (Exception e) {
            Log.d("meiqia", "deleteMessage error");
        } finally {
            helper.closeDatabase();
        }
    }

    /**
     * 获取表单配置信息
     */
    public InquireFormConfig getFormConfig() {
        SessionController controller = MeiQiaClient.session;
        // Parses the stored inquire-form JSON. On any exception the config is returned with the
        // fields set so far and defaults for the rest.
        String data = controller.getEnterpriseConfig().inquireForm.json;
        InquireFormConfig config = new InquireFormConfig();
        try {
            JSONObject json = new JSONObject(data);
            int version = json.optInt("version");
            config.captchaEnabled = json.optBoolean("captcha");
            config.inputs = json.optJSONObject("inputs");
            config.menus = json.optJSONObject("menus");
            config.title = controller.getEnterpriseConfig().inquireTitle.value;
        } catch (Exception e) {
        }
        return config;
    }

    /**
     * 获取消息列表（分页加载）
     *
     * <p>需要在初始化成功后调用</p>
     * <p>排序规则：按创建时间排序</p>
     *
     * @param createdBefore 加载创建时间早于此值的消息
     * @param pageSize      每页消息数量
     * @param callback      消息列表回调
     */
    public void loadMessages(long createdBefore, int pageSize, MessageListCallback callback) {
        // 检查是否已初始化
        if (!rejectIfNotInitialized(callback)) {
            return;
        }
        DatabaseHelper helper = dbHelper;
        ArrayList<Message> messages = new ArrayList<>();
        SQLiteDatabase db = helper.openDatabase();

        // 根据顾客筛选消息
        String trackId = SessionController.currentClient.trackId;

        // 拼接 SQL 查询语句（按创建时间倒序分页）
        StringBuilder builder = new StringBuilder();
        builder.append("select * from ");
        builder.append("mq_message");
        builder.append(" where ");
        builder.append("created_on");
        builder.append(" < ");
        builder.append(createdBefore);
        builder.append(" and ");
        builder.append("track_id");
        builder.append(" = ? order by ");
        builder.append("created_on");
        // Only the numeric createdBefore and pageSize are concatenated; the track id is bound as a
        // parameter. Example: createdBefore 5000 and pageSize 20 give "select * from mq_message
        // where created_on < 5000 and track_id = ? order by created_on DESC limit 20", which
        // selects the 20 newest rows older than 5000.
        String sql = builder.append(" DESC limit ").append(pageSize).toString();

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{String.valueOf(trackId)});

            while (cursor.moveToNext()) {
                Message message = helper.readMessage(cursor);

                // 未发送消息标记为失败
                if ("sending".equals(message.status)) {
                    // Only the returned object is changed; the database row is not updated here.
                    message.status = "failed";
                }

                // 顾客消息使用本地头像
                if (TextUtils.equals("client", message.fromType)) {
                    // Customer messages get the current customer's avatar from clientStore, which
                    // replaces whatever avatar readMessage set.
                    message.avatar = helper.clientStore.getAvatar(SessionController.currentClient);
                }

                messages.add(message);
            }

            // The DESC query chooses which rows form the page; MessageComparator then sets the
            // order the callback receives.
            Collections.sort(messages, new MessageComparator());
            callback.onSuccess(messages);
        } catch (Exception e) {
            e.toString();
            boolean closing = MeiQiaService.isClosing;
            // Any query or read failure is reported as code 0 with an empty message.
            callback.onError(0, "");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            helper.closeDatabase();
        }
    }

    /**
     * 配置用户信息
     *
     * <p>任一配置变化时重置当前客服</p>
     *
     * @param clientId     顾客ID
     * @param customizedId 自定义用户ID
     * @param scheduleRule 用户配置系统分配规则
     */
    public void setUser(String clientId, String customizedId, MQScheduleRule scheduleRule) {
        // 判断 clientId 是否变化
        boolean hasClientIdChanged;
        // null and empty count as the same id, so going from "" to null is not a change. A real
        // change clears the stored client value for the current customer.
        if (TextUtils.isEmpty(this.clientId) && TextUtils.isEmpty(clientId) || TextUtils.equals(this.clientId, clientId)) {
            hasClientIdChanged = false;
        } else {
            storage.setClientValue(SessionController.currentClient, null);
            hasClientIdChanged = true;
        }

        // 判断 customizedId 是否变化
        boolean hasCustomizedIdChanged = !(TextUtils.isEmpty(this.customizedId) && TextUtils.isEmpty(customizedId)
                || TextUtils.equals(this.customizedId, customizedId));

        // 判断 scheduleRule 是否变化
        boolean hasScheduleRuleChanged = this.scheduleRule != scheduleRule;

        // 如果有任何配置变化，重置当前客服
        if (hasClientIdChanged || hasCustomizedIdChanged || hasScheduleRuleChanged) {
            session.setCurrentAgent(null);
        }

        // 更新缓存
        this.clientId = clientId;
        this.customizedId = customizedId;
        this.scheduleRule = scheduleRule;
        SessionController controller = session;
        // The session keeps its own copies of these three values, so they are updated here along
        // with the instance fields.
        controller.clientId = clientId;
        controller.customizedId = customizedId;
        controller.scheduleRule = scheduleRule;
    }

    /**
     * 提交工单
     *
     * @param clientId     顾客ID或自定义ID
     * @param formData     表单数据（字段名 -> 字段值）
     * @param headerConfig 请求头配置
     * @param callback     回调接口
     */
    public void submitTicket(String clientId, Map<String, Object> formData, Map<String, String> headerConfig, ActionCallback callback) {
        // 检查是否已初始化
        if (!rejectIfNotInitialized(callback)) {
            return;
        }

        // A null or empty id fails with code 20001 before any lookup.
        if (TextUtils.isEmpty(clientId)) {
            callback.onError(20001, "clientIdOrCustomizedId is null");
            return;
        }
        SessionController controller = session;
        DatabaseHelper helper = controller.dbHelper;
        // The id is looked up first with false and then with true as getClient's last argument.
        Client client = helper.getClient(helper.openDatabase(), clientId, false);
        if (client == null) {
            DatabaseHelper helper1 = controller.dbHelper;
            client = helper1.getClient(helper1.openDatabase(), clientId, true);
            if (client == null) {
                // 本地没有该顾客，先从服务端获取
                controller.fetchClient(clientId, new ClientFetchedHandler(controller, formData, headerConfig, callback));
                return;
            }
        }
        // The ticket is submitted against the customer's track id, not the id the caller passed.
        controller.submitTicket(client.trackId, formData, headerConfig, callback);
    }

    // ═══════════════════════════════════════════════════════════
    // 构造方法
    // ═══════════════════════════════════════════════════════════
    public MeiQiaClient(Context context) {
        super();
        // These static fields are overwritten on every construction, so a second instance would
        // replace the storage and session set up by the first.
        storage = new SdkPreferences(context);
        dbHelper = DatabaseHelper.getInstance(context);
        // Bound to the main looper, so tasks posted through it run on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        session = new SessionController(context, storage, dbHelper, mainHandler);
        this.context = context;
    }

    /**
     * 获取单例实例（双重检查锁）
     */
    public static MeiQiaClient getInstance(Context context) {
        if (instance == null) {
            synchronized (MeiQiaClient.class) {
                if (instance == null) {
                    // Created once under the class lock with the application context; later calls
                    // return the same object whatever context they pass.
                    instance = new MeiQiaClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 确保已初始化，如未初始化则尝试重新初始化
     *
     * @param action   初始化成功后的操作
     * @param callback 初始化失败回调
     */
    public final void ensureInitialized(PendingAction action, FailureCallback callback) {
        if (initialized) {
            action.run();
            return;
        }

        // 重新初始化
        init(context, appKey, new InitCallback() {
            @Override
            public void onSuccess(String clientId) {
                action.run();
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * 检查是否已初始化，未初始化则返回错误
     *
     * @param callback 错误回调
     * @return true=已初始化，false=未初始化
     */
    public final boolean rejectIfNotInitialized(FailureCallback callback) {
        // 空安全处理
        if (callback == null) {
            // A null callback is replaced, so the not-initialized path can still report through
            // onError and return false.
            callback = new NoOpListener();
        }

        if (!initialized) {
            callback.onError(19995, "meiqia sdk init failed");
            return false;
        }
        return true;
    }

    /**
     * 获取企业配置信息
     */
    public EnterpriseConfig getConfig() {
        return session.getEnterpriseConfig();
    }
}
