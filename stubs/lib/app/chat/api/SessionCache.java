// Stand-in for a class of the chat client that app.chat.api copies (the Meiqia client core); its
// vendor classes are not in the tree. Only the members the copy calls.
package app.chat.api;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.chat.api.model.Message;

/** The messages seen in this run, by id. */
public class SessionCache {
    private static SessionCache instance;

    public final Map<String, Message> chatCache = new ConcurrentHashMap<>();

    public static synchronized SessionCache getInstance(Context context) {
        if (instance == null) {
            instance = new SessionCache();
        }
        return instance;
    }

    public void cacheMessages(List<Message> messages) {
        if (messages != null) {
            for (Message message : messages) {
                chatCache.put(String.valueOf(message.id), message);
            }
        }
    }
}
