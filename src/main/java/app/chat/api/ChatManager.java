/*
 * Keeps one shared ChatManager that filters incoming messages and stores and announces only new
 * ones. A message counts as new only when all of these hold: it is not null, it does not belong to
 * the current session, its sender type is not "client", and its id is not among the last few ids
 * seen. A new message is written to the session store, the message store and the settings cache,
 * and then a local broadcast carries its id to listeners.
 */
package app.chat.api;

import android.content.Context;
import android.content.Intent;

import app.chat.api.util.LocalBroadcast;
import app.chat.api.util.MessageStore;
import app.chat.api.model.Message;

import com.meiqia.core.MeiQiaService;

import java.util.ArrayList;
import java.util.List;

public class ChatManager {
    public static ChatManager instance;
    public Context context;
    public final MessageStore messageStore;
    public final SessionStore sessionStore;
    /**
     * Holds a sliding window of at most five message ids, stored as strings, with the oldest
     * first; it is used to drop repeats.
     */
    public List<String> recentMessageIds;
    public final SessionCache settings;

    public ChatManager(Context context) {
        this.context = context;
        this.messageStore = new MessageStore(context);
        this.sessionStore = SessionStore.create(context);
        this.settings = SessionCache.getInstance(context);
        recentMessageIds = new ArrayList<>();
    }


    /**
     * Uses lazy double-checked creation. The instance keeps the application context rather than
     * the caller's context, so it can outlive any one screen.
     */
    public static ChatManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void receiveMessage(Message message) {
        boolean newMessage = false;
        if (message != null) {
            // For example, a message whose sender type is "client", or one already in the current
            // session, leaves newMessage false, and the method returns at the next check.
            if (!sessionStore.isSessionMessage(sessionStore.currentSession(), message) && !"client".equals(message.senderType)) {
                String messageId = String.valueOf(message.id);
                boolean found = false;
                if (recentMessageIds.contains(messageId)) {
                    found = true;
                } else {
                    recentMessageIds.add(messageId);
                    // Keep only the most recent ids: drop the oldest one
                    if (recentMessageIds.size() > 5) {
                        // For example, when a sixth distinct id is added the size becomes 6, so
                        // index 0 is removed and the five newest ids remain.
                        recentMessageIds.remove(0);
                    }
                }
                newMessage = !found;
            }
        }
        if (!newMessage) {
            return;
        }

        // Reaching this point means message is non-null, because a null message always leaves
        // newMessage false.
        sessionStore.save(message);
        messageStore.saveMessage(FormBody.PREFS_NAME, message.content);
        settings.chatCache.put("" + message.id, message);

        // Receivers get the id as a string under the "msgId" extra.
        Intent intent = new Intent("new_msg_received_action");
        intent.putExtra("msgId", message.id + "");
        LocalBroadcast.sendBroadcast(context, intent);

        boolean debug = MeiQiaService.isClosing;
    }

}
