// Stand-in for a class of the chat client that app.chat.api copies (the Meiqia client core); its
// vendor classes are not in the tree. Only the members the copy calls.
package app.chat.api;

import android.content.Context;

import app.chat.api.callback.ListListener;

/** Reads a conversation's messages from the chat service. */
public class ChatClient {
    private static ChatClient instance;
    private final ApiClient api = new ApiClient();

    public static synchronized ChatClient getInstance(Context context) {
        if (instance == null) {
            instance = new ChatClient();
        }
        return instance;
    }

    public void loadMessages(long conversationId, int page, ListListener listener) {
        String trackId = SessionController.currentClient == null ? "" : SessionController.currentClient.trackId;
        api.get(ApiClient.HOST + "/client/messages?track_id=" + trackId + "&conversation_id=" + conversationId + "&page=" + page,
                new MessageListHandler(api, listener), listener);
    }
}
