/*
 * Chains two steps when fetching messages. A first result is put into manager.cache, and then
 * ChatClient loads the given page of the conversation, with its outcome posted to the listener on
 * manager.handler's thread.
 */
package app.chat.api;

import app.chat.api.model.Message;
import app.chat.api.callback.ListListener;

import java.util.List;

public class MessageFetchCallback implements ListListener {
    public final FormBody manager;
    public final long conversationId;
    public final int page;
    public final ListListener listener;

    public MessageFetchCallback(FormBody manager, long conversationId, int page, ListListener listener) {
        this.manager = manager;
        this.conversationId = conversationId;
        this.page = page;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<Message> messages) {
        // Caching happens before the second load starts, so the cache already holds the first
        // result when that load runs.
        manager.cache.cacheMessages(messages);
        // The inner listener relays the load's outcome through manager.handler, so the outer
        // listener receives it on that handler's thread.
        ChatClient.getInstance(manager.context).loadMessages(conversationId, page, new ListListener() {
            @Override
            public void onError(final int code, final String msg) {
                manager.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onError(code, msg);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(final List<Message> messages) {
                manager.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(messages);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onError(int code, String msg) {
        // Errors from the first step are passed on directly, without posting, so they arrive on
        // whatever thread called onError.
        if (listener != null) {
            listener.onError(code, msg);
        }
    }
}
