// Stand-in for the Facebook SDK's CallbackManagerImpl (com.facebook.internal): the CallbackManager
// the app creates, holding one callback per Facebook request code.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    public void unregisterCallback(int requestCode) {
        callbacks.remove(requestCode);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    /** Facebook's request codes: one per kind of request, counted up from a fixed base. */
    public enum RequestCodeOffset {
        Login,
        Share;

        private static final int BASE_REQUEST_CODE = 0xface;

        public int toRequestCode() {
            return BASE_REQUEST_CODE + ordinal();
        }
    }
}
