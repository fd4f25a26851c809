// Stand-in for a utility of the chat client that app.chat.api copies (the Meiqia client core);
// its vendor classes are not in the tree. Only the members the copy and its stand-ins call.
package app.chat.api.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the text of the last message received, per preferences name. */
public class MessageStore {
    private final SharedPreferences prefs;

    public MessageStore(Context context) {
        prefs = context.getSharedPreferences("MeiqiaSDK", Context.MODE_PRIVATE);
    }

    public void saveMessage(String name, String content) {
        prefs.edit().putString(name + "_last_message", content).apply();
    }
}
