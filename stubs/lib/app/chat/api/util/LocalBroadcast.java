// Stand-in for a utility of the chat client that app.chat.api copies (the Meiqia client core);
// its vendor classes are not in the tree. Only the members the copy and its stand-ins call.
package app.chat.api.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Broadcasts inside the app only (the chat screens and MeiQiaReceiver listen there). */
public final class LocalBroadcast {
    private LocalBroadcast() {
    }

    public static void sendBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
