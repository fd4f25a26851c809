// Stand-in for a class of the chat client that app.chat.api copies (the Meiqia client core); its
// vendor classes are not in the tree. Only the members the copy calls.
package app.chat.api;

import java.util.List;

import app.chat.api.callback.OnlineCallback;
import app.chat.api.model.Agent;
import app.chat.api.model.Message;

/** Hands the online result to the caller's callback, which may be null. */
public class OnlineCallbackWrapper implements OnlineCallback {
    private final OnlineCallback callback;

    public OnlineCallbackWrapper(MeiQiaClient client, OnlineCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Agent agent, String conversationId, List<Message> messages) {
        if (callback != null) {
            callback.onSuccess(agent, conversationId, messages);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
