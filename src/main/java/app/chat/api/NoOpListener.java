/*
 * Gives empty bodies for all fourteen callback interfaces it lists. A caller can then subclass it,
 * or pass it as is, and override only the methods it cares about; all others do nothing.
 */
package app.chat.api;

import app.chat.api.model.Agent;
import app.chat.api.model.Message;
import app.chat.api.callback.ArrayListener;
import app.chat.api.callback.CompletionListener;
import app.chat.api.callback.ConversationListener;
import app.chat.api.callback.CountListener;
import app.chat.api.callback.ErrorCallback;
import app.chat.api.callback.ErrorListener;
import app.chat.api.callback.ItemListener;
import app.chat.api.callback.ItemsListener;
import app.chat.api.callback.ListListener;
import app.chat.api.callback.ProgressListener;
import app.chat.api.callback.RegisterListener;
import app.chat.api.callback.ReplyListener;
import app.chat.api.callback.StringListener;
import app.chat.api.callback.TextListener;

import java.util.List;

import org.json.JSONArray;

/**
 * Base no implementation class
 */
public class NoOpListener implements CompletionListener, StringListener, TextListener, ErrorCallback, ProgressListener,
        ErrorListener, ItemListener, ConversationListener, ListListener, ItemsListener, ReplyListener, ArrayListener, RegisterListener, CountListener {
    @Override
    public void onComplete() {

    }

    /**
     * This overload serves callbacks with a single string result. Another onSuccess below takes a
     * list of messages, so overriding one does not affect the other.
     */
    @Override
    public void onSuccess(String value) {

    }

    /**
     * Several of the implemented interfaces declare this same signature, so a single override
     * handles errors for all of them.
     */
    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onSubmitted(boolean success, String first, String second, String third, String fourth, String fifth, String sixth) {

    }

    @Override
    public void onConversation(Agent agent, String text, List<Message> messages) {

    }

    @Override
    public void onMessage(Message message, int value) {

    }

    @Override
    public void onArray(JSONArray array) {

    }

    @Override
    public void onMessageUpdated(Message message, int value, String text) {

    }

    @Override
    public void onCount(int count) {

    }

    /**
     * This is the list form of onSuccess, used by listeners that receive message lists, such as
     * the list handlers.
     */
    @Override
    public void onSuccess(List<Message> messages) {

    }
}
