// Stand-in for the Meiqia SDK's conversation screen (com.meiqia.meiqiasdk.activity), which no
// registry serves here. A plain chat screen: the conversation's messages, an input and a send
// button. It reaches the chat client through the controller registered with MQConfig; while none is
// registered it says so and sends nothing.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meiqia.meiqiasdk.controller.MQController;
import com.meiqia.meiqiasdk.controller.MessageReceiver;
import com.meiqia.meiqiasdk.model.Agent;
import com.meiqia.meiqiasdk.model.BaseMessage;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQTimeUtils;

import java.util.ArrayList;
import java.util.List;

import app.res.ids.ViewIds;

/**
 * Lists the conversation's messages, fed by the controller's message history and by new-message
 * broadcasts, and sends typed text through the controller registered with MQConfig. It is far
 * plainer than the SDK's chat screen: text only, with no images, voice, emoji or evaluation.
 */
public class MQConversationActivity extends Activity {

    private final List<BaseMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private EditText inputEt;
    private TextView titleTv;
    private final MessageReceiver receiver = new MessageReceiver() {
        @Override
        public void receiveNewMsg(BaseMessage message) {
            addMessage(message);
        }

        @Override
        public void setCurrentAgent(Agent agent) {
            if (agent != null && agent.getNickname() != null) {
                titleTv.setText(agent.getNickname());
            }
        }

        // These receiver events, such as blacklisting, queueing and evaluation invites, change
        // nothing on screen here, where the SDK's screen reacts to them.
        @Override
        public void addDirectAgentMessageTip(String agentNickname) {
        }

        @Override
        public void blackAdd() {
        }

        @Override
        public void blackDel() {
        }

        @Override
        public void changeTitleToInputting() {
        }

        @Override
        public void inviteEvaluation() {
        }

        @Override
        public void queueingInitConv() {
        }

        @Override
        public void removeQueue() {
        }

        @Override
        public void setNewConversationId(String conversationId) {
        }

        @Override
        public void updateAgentOnlineOfflineStatus() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContent());
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter(MessageReceiver.ACTION_NEW_MESSAGE_RECEIVED));
        MQController controller = MQConfig.getController();
        if (controller == null) {
            titleTv.setText("Customer service (not connected)");
            return;
        }
        controller.getMessages(new MQController.OnGetMessageListCallback() {
            @Override
            public void onSuccess(List<BaseMessage> list) {
                runOnUiThread(() -> {
                    for (BaseMessage message : list) {
                        addMessage(message);
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                runOnUiThread(() -> Toast.makeText(MQConversationActivity.this, message, Toast.LENGTH_SHORT).show());
            }
        });
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    private View createContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setId(ViewIds.back_rl);
        back.setText("<");
        back.setPadding(24, 24, 24, 24);
        back.setOnClickListener(v -> finish());
        titleTv = new TextView(this);
        titleTv.setId(ViewIds.title_tv);
        titleTv.setText("Customer service");
        bar.addView(back);
        bar.addView(titleTv);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(this);
        list.setId(ViewIds.messages_lv);
        adapter = new MessageAdapter();
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout input = new LinearLayout(this);
        inputEt = new EditText(this);
        inputEt.setId(ViewIds.input_et);
        Button send = new Button(this);
        send.setId(ViewIds.send_text_btn);
        send.setText("Send");
        send.setOnClickListener(v -> sendText());
        input.addView(inputEt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        input.addView(send);
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void sendText() {
        String text = inputEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        MQController controller = MQConfig.getController();
        if (controller == null) {
            Toast.makeText(this, "Customer service is not connected", Toast.LENGTH_SHORT).show();
            return;
        }
        inputEt.setText("");
        controller.sendTextMessage(text, new MQController.OnMessageSendCallback() {
            @Override
            public void onSuccess(BaseMessage message) {
                runOnUiThread(() -> addMessage(message));
            }

            @Override
            public void onFailure(int code, String message) {
                runOnUiThread(() -> {
                    inputEt.setText(text);
                    Toast.makeText(MQConversationActivity.this, message, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /** Adds a message to the list unless one with the same (non-zero) id is already there. */
    private void addMessage(BaseMessage message) {
        if (message == null) {
            return;
        }
        for (BaseMessage shown : messages) {
            if (message.getId() != 0 && shown.getId() == message.getId()) {
                return;
            }
        }
        messages.add(message);
        adapter.notifyDataSetChanged();
    }

    private final class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public BaseMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every message, whatever its kind, becomes one plain text row of time, sender and
            // content, unlike the SDK's typed bubbles with avatars.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(MQConversationActivity.this);
            BaseMessage message = messages.get(position);
            boolean fromClient = message.getItemViewType() == BaseMessage.TYPE_CLIENT;
            String who = fromClient || message.getAgentNickname() == null ? "" : message.getAgentNickname() + ": ";
            row.setGravity(fromClient ? Gravity.END : Gravity.START);
            row.setPadding(24, 12, 24, 12);
            row.setText(MQTimeUtils.parseTime(message.getCreatedOn()) + "\n" + who + message.getContent());
            return row;
        }
    }
}
