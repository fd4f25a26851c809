// Stand-in for a class of the chat client that app.chat.api copies (the Meiqia client core); its
// vendor classes are not in the tree. Only the members the copy calls.
package app.chat.api;

import android.content.Context;

import app.chat.api.model.Conversation;
import app.chat.api.model.Message;

/** The conversation on screen and the store of received messages. */
public class SessionStore {
    private final DatabaseHelper dbHelper;
    public Conversation current;

    private SessionStore(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    public static SessionStore create(Context context) {
        return new SessionStore(context);
    }

    public Conversation currentSession() {
        return current;
    }

    public boolean isSessionMessage(Conversation conversation, Message message) {
        return conversation != null && message != null && message.conversationId == conversation.id;
    }

    public void save(Message message) {
        dbHelper.saveMessage(message);
    }
}
