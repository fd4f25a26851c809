// Stand-in for a utility of the chat client that app.chat.api copies (the Meiqia client core);
// its vendor classes are not in the tree. Only the members the copy and its stand-ins call.
package app.chat.api.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.chat.api.model.Client;

/**
 * The chat client's preferences (file "MeiqiaSDK"): the app key, the current customer (track id) and
 * values kept per customer or per user.
 */
public class SdkPreferences {
    public final SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public SdkPreferences(Context context) {
        prefs = context.getSharedPreferences("MeiqiaSDK", Context.MODE_PRIVATE);
    }

    public String getAppKey() {
        return prefs.getString("meiqia_appkey", null);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        (editor = prefs.edit()).putString(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        (editor = prefs.edit()).putBoolean(key, value);
        editor.apply();
    }

    /** A key of the given customer. */
    public String keyForClient(Client client, String key) {
        return (client == null ? "" : client.trackId) + "_" + key;
    }

    /** A key of the given customer's track (their conversation history). */
    public String keyForTrack(Client client, String key) {
        return keyForClient(client, key);
    }

    /** A key of the user named by "mq_user_id". */
    public String keyForUser(String key) {
        return prefs.getString("mq_user_id", "") + "_" + key;
    }

    /** A key under a preferences name. */
    public String getKey(String name, String key) {
        return name + "_" + key;
    }

    /** The client id the given customer is known by (null clears it). */
    public void setClientValue(Client client, String value) {
        putString(keyForClient(client, "mq_client_id"), value);
    }

    public String getCurrentTrackId() {
        return prefs.getString("mq_current_track_id", null);
    }

    public void setCurrentTrackId(String trackId) {
        putString("mq_current_track_id", trackId);
    }

    /** A track id found under the user keys becomes the current one when none is set. */
    public void syncTrackId(String trackId) {
        if (!TextUtils.isEmpty(trackId) && TextUtils.isEmpty(getCurrentTrackId())) {
            setCurrentTrackId(trackId);
        }
    }
}
