/*
 * Listens for the outcome of a registration. On success it sets a boolean in chat.store. On error
 * it writes nothing.
 */
package app.chat.api;

import app.chat.api.callback.RegisterListener;

/**
 * Marks the device token as registered once registration succeeds
 */
public class DeviceTokenRegistrar implements RegisterListener {
    public final FormBody chat;

    public DeviceTokenRegistrar(FormBody chat) {
        this.chat = chat;
    }

    @Override
    public void onComplete() {
        // The key is built from FormBody.PREFS_NAME, which scopes the flag under that prefix.
        chat.store.putBoolean(chat.store.getKey(FormBody.PREFS_NAME, "mq_isRegisterDeviceTokenSuc"), true);
    }

    @Override
    public void onError(int code, String msg) {
    }
}
