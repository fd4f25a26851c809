// Stand-in for the Meiqia SDK's controller implementation (the SDK's ControllerImpl), which no
// registry serves here: how the SDK's conversation screen and MessageReceiver reach the chat client.
// The chat client is the app's own copy, MeiQiaClient, so this works over it: it initialises the
// client when needed, sends through its session and lists the messages MeiQiaClient loads. Register
// it with MQConfig.registerController where the app initialises chat.
package app.chat.api;

import android.content.Context;

import com.meiqia.meiqiasdk.controller.MQController;
import com.meiqia.meiqiasdk.model.BaseMessage;

import java.util.ArrayList;
import java.util.List;

import app.chat.api.callback.FailureCallback;
import app.chat.api.callback.MessageListCallback;
import app.chat.api.callback.PendingAction;
import app.chat.api.callback.SendMessageCallback;
import app.chat.api.model.Message;

public class ControllerImpl implements MQController {

    /** How many of the latest messages the conversation shows. */
    private static final int PAGE_SIZE = 30;

    private final Context context;

    public ControllerImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void sendTextMessage(String content, OnMessageSendCallback callback) {
        MeiQiaClient client = MeiQiaClient.getInstance(context);
        client.ensureInitialized(new PendingAction() {
            @Override
            public void run() {
                Message message = new Message("text");
                message.content = content;
                message.status = "sending";
                MeiQiaClient.session.sendMessage(message, new SendMessageCallback() {
                    @Override
                    public void onSuccess(Message sent, int state) {
                        SessionCache.getInstance(context).chatCache.put(String.valueOf(sent.id), sent);
                        callback.onSuccess(toBaseMessage(sent));
                    }

                    @Override
                    public void onFailure(Message failed, int code, String reason) {
                        callback.onFailure(code, reason);
                    }
                });
            }
        }, callback::onFailure);
    }

    @Override
    public void getMessages(OnGetMessageListCallback callback) {
        MeiQiaClient client = MeiQiaClient.getInstance(context);
        client.ensureInitialized(new PendingAction() {
            @Override
            public void run() {
                client.loadMessages(Long.MAX_VALUE, PAGE_SIZE, new MessageListCallback() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        List<BaseMessage> list = new ArrayList<>();
                        for (Message message : messages) {
                            list.add(toBaseMessage(message));
                        }
                        callback.onSuccess(list);
                    }

                    @Override
                    public void onError(int code, String message) {
                        callback.onFailure(code, message);
                    }
                });
            }
        }, callback::onFailure);
    }

    @Override
    public BaseMessage getMessage(String msgId) {
        Message message = SessionCache.getInstance(context).chatCache.get(msgId);
        return message == null ? null : toBaseMessage(message);
    }

    private static BaseMessage toBaseMessage(Message message) {
        BaseMessage baseMessage = new BaseMessage();
        baseMessage.setId(message.id);
        baseMessage.setItemViewType("client".equals(message.fromType) ? BaseMessage.TYPE_CLIENT : BaseMessage.TYPE_AGENT);
        baseMessage.setCreatedOn(message.createdOn);
        baseMessage.setAgentNickname(message.agentNickname);
        baseMessage.setContent(message.content);
        baseMessage.setAvatar(message.avatar);
        return baseMessage;
    }
}
