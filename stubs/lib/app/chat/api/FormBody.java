// Stand-in for a class of the chat client that app.chat.api copies (the Meiqia client core); its
// vendor classes are not in the tree. Only the members the copy calls.
package app.chat.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.chat.api.util.SdkPreferences;

/** What the message and upload handlers share: the main-thread handler, preferences and message cache. */
public class FormBody {
    public static final String PREFS_NAME = "MeiqiaSDK";

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SdkPreferences store;
    public final SessionCache cache;

    public FormBody(Context context) {
        this.context = context.getApplicationContext();
        this.store = new SdkPreferences(this.context);
        this.cache = SessionCache.getInstance(this.context);
    }
}
