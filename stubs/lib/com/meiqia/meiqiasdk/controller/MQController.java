// Stand-in for the Meiqia SDK's MQController (com.meiqia.meiqiasdk.controller), which no registry
// serves here: what the SDK's conversation screen and MessageReceiver need from the chat client.
// The app's chat client is its own copy (app.chat.api.MeiQiaClient); an implementation over it is
// registered with MQConfig.registerController.
package com.meiqia.meiqiasdk.controller;

import com.meiqia.meiqiasdk.model.BaseMessage;

import java.util.List;

public interface MQController {

    /** Sends a text message from the customer; the callback gets the message as sent. */
    void sendTextMessage(String content, OnMessageSendCallback callback);

    /** The conversation's messages, oldest first. */
    void getMessages(OnGetMessageListCallback callback);

    /** The message a "new message" broadcast names, or null if it is unknown. */
    BaseMessage getMessage(String msgId);

    interface OnMessageSendCallback {
        void onSuccess(BaseMessage message);

        void onFailure(int code, String message);
    }

    interface OnGetMessageListCallback {
        void onSuccess(List<BaseMessage> messages);

        void onFailure(int code, String message);
    }
}
