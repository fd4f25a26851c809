/*
 * Receives new customer-service chat messages from the MeiQia SDK and shows each one either as a
 * floating in-app banner or as a system notification. onReceive saves the context before the SDK
 * base class dispatches the message to receiveNewMsg, which reads that saved context.
 * receiveNewMsg checks whether the app process is in the foreground. If it is, and the top
 * activity is not the conversation screen, it inflates a banner layout, fills it from the message,
 * sizes it to the screen and floats it over the top activity's decor view. If not, it creates a
 * notification channel where needed and posts a notification whose tap opens the chat intent.
 */
package com.dorlalio.dolamall.module.meiqia

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorlalio.dolamall.R
import com.makeramen.roundedimageview.RoundedImageView
import com.meiqia.meiqiasdk.activity.MQConversationActivity
import com.meiqia.meiqiasdk.controller.MessageReceiver
import app.chat.service.CustomerServiceClickListener
import app.chat.service.CustomerServiceHelper
import app.chat.service.FloatingPathAnimator
import app.chat.service.NotificationContextWrapper
import com.meiqia.meiqiasdk.model.Agent
import com.meiqia.meiqiasdk.model.BaseMessage
import com.meiqia.meiqiasdk.util.MQTimeUtils
import com.ufreedom.floatingview.Floating
import com.ufreedom.floatingview.FloatingBuilder
import common.util.AppUtils
import java.util.Objects

/**
 * 新消息广播接收者
 */
class MeiQiaReceiver : MessageReceiver() {

    // 上下文
    var context: Context? = null

    // 广播
    override fun onReceive(context: Context, intent: Intent) {
        // Store the context before calling super, because super.onReceive dispatches to
        // receiveNewMsg, and receiveNewMsg dereferences context with !!.
        this.context = context
        super.onReceive(context, intent)
    }

    /**
     * Picks banner or notification from the process importance. It needs context set by onReceive
     * first, because context is read with !! and throws when it is null.
     */
    override fun receiveNewMsg(message: BaseMessage) {
        // 判断是否在前台: 遍历当前运行的App进程, 根据包名和importance检测当前状态
        val appContext = context!!
        val activityManager = appContext.applicationContext
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null or empty process list leaves isForeground false, so the message goes to the
        // notification branch.
        val appProcesses = activityManager.runningAppProcesses
        var isForeground = false
        if (appProcesses != null && !appProcesses.isEmpty()) {
            for (process in appProcesses) {
                // A process counts only when its name equals the package name and its importance
                // is IMPORTANCE_FOREGROUND; the same process at a lower importance takes the
                // notification path.
                if (process.processName == appContext.applicationContext.packageName
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                ) {
                    isForeground = true
                    break
                }
            }
        }
        // 如果在前台
        if (isForeground) {
            val noticeContext = context!!
            // This branch requires a top activity, since the !! throws when AppUtils returns null.
            val activity = AppUtils.getTopActivity()!!
            // Because the check uses contains on localClassName, no banner is shown while any
            // activity whose name includes the conversation activity's simple name is on top; the
            // method simply returns.
            if (activity.localClassName.contains(MQConversationActivity::class.java.simpleName)) {
                return
            }
            // The layout is inflated with a null parent, so all_rl keeps the layout params
            // declared in the XML.
            val view = LayoutInflater.from(noticeContext).inflate(R.layout.layout_meiqia_notice, null)
            val headView = view.findViewById<RoundedImageView>(R.id.head_iv)
            val allRl = view.findViewById<RelativeLayout>(R.id.all_rl)
            val nameTv = view.findViewById<TextView>(R.id.name_tv)
            val timeTv = view.findViewById<TextView>(R.id.time_tv)
            val messageTv = view.findViewById<TextView>(R.id.message_tv)
            nameTv.text = message.agentNickname

            // The launcher icon is shown while the avatar loads and again if loading fails.
            val options = RequestOptions()
                .error(R.mipmap.ic_launchers)
                .placeholder(R.mipmap.ic_launchers)
            Glide.with(noticeContext)
                .load(message.avatar)
                .apply(options)
                .into(headView)

            // createdOn is turned into display text by the SDK time utility.
            timeTv.text = MQTimeUtils.parseTime(message.createdOn)
            messageTv.text = message.content
            // This cast requires all_rl's parent in the layout to be a LinearLayout; any other
            // parent throws ClassCastException.
            val param: LinearLayout.LayoutParams = allRl.layoutParams as LinearLayout.LayoutParams
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The width is the real display width in pixels, system bars included; for example, a
            // 1080-pixel-wide display gives 1080. With no WindowManager it is -1, the value of
            // MATCH_PARENT.
            val widthManager = AppUtils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            param.width = if (widthManager == null) {
                -1
            } else {
                val point = Point()
                widthManager.defaultDisplay.getRealSize(point)
                point.x
            }

            allRl.layoutParams = param

            // A tap anywhere on the banner goes to CustomerServiceClickListener, built with the
            // receiver's context.
            allRl.setOnClickListener(CustomerServiceClickListener(noticeContext))

            // -1 marks an unknown height and is kept when no WindowManager is available.
            var realHeight = -1
            val heightManager = AppUtils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            if (heightManager != null) {
                val point = Point()
                heightManager.defaultDisplay.getRealSize(point)
                realHeight = point.y
            }
            // This shifts the banner up from the vertical centre by half the real screen height.
            // For example, with a height of 2400 this gives -1200 + status bar height * 2. If no
            // WindowManager was found, realHeight stays -1 and integer division makes the first
            // term 0.
            val marginTop = -realHeight / 2 + AppUtils.getStatusBarHeight() * 2
            // The top activity is looked up again, and the banner is attached to that activity's
            // window.
            val act = AppUtils.getTopActivity()!!
            val rootView = act.window.decorView
            val floatingPathAnimator = FloatingPathAnimator()
            // Throws NullPointerException with this message if the decor view is null, before the
            // floating view is started.
            Objects.requireNonNull(rootView, "AnchorView should not be null")
            // 容器: the banner is centred on the decor view, moved by marginTop, then animated
            Floating(act).startFloating(
                FloatingBuilder()
                    .anchorView(rootView)
                    .targetView(view)
                    .offsetY(marginTop)
                    .floatingTransition(floatingPathAnimator)
                    .build()
            )
        } else {
            // 不在前台
            val mContext = NotificationContextWrapper(context)
            // This falls back to the receiver's context when there is no top activity.
            val chatContext = if (AppUtils.getTopActivity() == null) context else AppUtils.getTopActivity()
            // chatContext is null only when there is neither a top activity nor a saved context;
            // then nothing is posted.
            if (chatContext != null) {
                val messageTitle: CharSequence = chatContext.getString(R.string.new_customer_message)
                val messageText: CharSequence = message.content
                val chatIntent = CustomerServiceHelper.createChatIntent(chatContext)
                // Request code 0 with FLAG_CANCEL_CURRENT cancels the earlier pending intent for
                // the same chat intent and creates a new one for each message. FLAG_IMMUTABLE is
                // added only on API 23 and later, where the flag exists.
                val messageIntent: PendingIntent = PendingIntent.getActivity(
                    chatContext,
                    0,
                    chatIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    else
                        PendingIntent.FLAG_CANCEL_CURRENT
                )

                val notification: Notification
                // Channels are required from API 26. Calling createNotificationChannel again with
                // an existing id does not change the importance the channel already has.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationChannel(
                        mContext.channelId,
                        mContext.channelName,
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    channel.enableLights(true)
                    channel.lightColor = Color.GREEN
                    channel.setShowBadge(true)
                    channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    // The manager is fetched once and then kept on the wrapper for later messages.
                    if (mContext.notificationManager == null) {
                        mContext.notificationManager =
                            mContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                    }
                    // Assumes the system returned a NotificationManager; a null value here throws.
                    mContext.notificationManager!!.createNotificationChannel(channel)

                    // The builder is tied to the wrapper's channel id, so the notification appears
                    // under the channel created just above.
                    val builder: Notification.Builder = Notification.Builder(
                        mContext.applicationContext,
                        mContext.channelId
                    )
                    builder.setContentTitle(messageTitle) //设置标题
                        .setContentText(messageText) //消息内容
                        .setSmallIcon(R.mipmap.ic_launchers) //小图片
                        .setContentIntent(messageIntent) // 点击消息时的跳转
                        .setWhen(System.currentTimeMillis()) // 通知自带时间
                        .setLargeIcon(
                            BitmapFactory.decodeResource(
                                mContext.resources,
                                R.mipmap.ic_launchers
                            )
                        ) // 大图片
                        .setAutoCancel(true) // android删除通知中的消息
                    // Both branches set the same title, text, icons, tap intent and auto-cancel,
                    // so only the builder class differs by API level.
                    notification = builder.build()
                } else {
                    //兼容以前的API，调用支持包
                    val builder: NotificationCompat.Builder =
                        NotificationCompat.Builder(
                            mContext.applicationContext
                        )
                    builder.setContentTitle(messageTitle)
                        .setContentText(messageText)
                        .setSmallIcon(R.mipmap.ic_launchers)
                        .setContentIntent(messageIntent)
                        .setWhen(System.currentTimeMillis())
                        .setLargeIcon(
                            BitmapFactory.decodeResource(
                                mContext.resources,
                                R.mipmap.ic_launchers
                            )
                        )
                        .setAutoCancel(true)
                    notification = builder.build()
                }
                // The notification is posted through chatContext's manager, not the wrapper's
                // cached one.
                val notificationManager: NotificationManager? =
                    chatContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                // The fixed id 1 makes each new message replace the previous notification instead
                // of adding another. A null manager means nothing is shown.
                notificationManager?.notify(1, notification)
            }
        }
    }

    /**
     * This and the following SDK callbacks have empty bodies, so the receiver reacts only to new
     * messages.
     */
    override fun addDirectAgentMessageTip(s: String) {}

    override fun blackAdd() {}

    override fun blackDel() {}

    override fun changeTitleToInputting() {}

    override fun inviteEvaluation() {}

    override fun queueingInitConv() {}

    override fun removeQueue() {}

    override fun setCurrentAgent(model: Agent) {}

    override fun setNewConversationId(s: String) {}

    override fun updateAgentOnlineOfflineStatus() {}

}
