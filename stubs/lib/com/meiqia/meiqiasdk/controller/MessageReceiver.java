// Stand-in for the Meiqia SDK's MessageReceiver (com.meiqia.meiqiasdk.controller), which no registry
// serves here. A receiver for the chat client's broadcasts: a "new message" broadcast (extra
// "msgId") is turned into the message, looked up through the registered MQController, and handed
// to receiveNewMsg. The other callbacks belong to chat-service events that this stand-in's world
// (no chat server) does not broadcast.
package com.meiqia.meiqiasdk.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.model.Agent;
import com.meiqia.meiqiasdk.model.BaseMessage;
import com.meiqia.meiqiasdk.util.MQConfig;

public abstract class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_NEW_MESSAGE_RECEIVED = "new_msg_received_action";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_NEW_MESSAGE_RECEIVED.equals(intent.getAction())) {
            MQController controller = MQConfig.getController();
            String msgId = intent.getStringExtra("msgId");
            BaseMessage message = controller == null || msgId == null ? null : controller.getMessage(msgId);
            if (message != null) {
                receiveNewMsg(message);
            }
        }
    }

    public abstract void addDirectAgentMessageTip(String agentNickname);

    public abstract void blackAdd();

    public abstract void blackDel();

    public abstract void changeTitleToInputting();

    public abstract void inviteEvaluation();

    public abstract void queueingInitConv();

    public abstract void receiveNewMsg(BaseMessage message);

    public abstract void removeQueue();

    public abstract void setCurrentAgent(Agent agent);

    public abstract void setNewConversationId(String conversationId);

    public abstract void updateAgentOnlineOfflineStatus();
}
