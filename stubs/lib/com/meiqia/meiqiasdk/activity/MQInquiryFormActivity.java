// Stand-in for the Meiqia SDK's inquiry-form screen (com.meiqia.meiqiasdk.activity), which no
// registry serves here. The form's fields come from the chat service, which is not here: the
// screen goes straight on to the conversation, with the extras it was started with.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MQInquiryFormActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent conversation = new Intent(getIntent());
        conversation.setClass(this, MQConversationActivity.class);
        startActivity(conversation);
        finish();
    }
}
