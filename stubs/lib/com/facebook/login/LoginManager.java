// Stand-in for the Facebook SDK's LoginManager (com.facebook.login). There is no Facebook app or
// login page here: a login request is checked as the SDK checks it, then ends as cancelled, handed
// back through the callback manager as a cancelled activity result.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.lang.ref.WeakReference;
import java.util.Collection;

public class LoginManager {

    private static volatile LoginManager instance;

    /** The callback manager the latest registerCallback went to: it takes the login's result. */
    private WeakReference<CallbackManagerImpl> resultManager = new WeakReference<>(null);

    LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        CallbackManagerImpl manager = (CallbackManagerImpl) callbackManager;
        manager.registerCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_CANCELED) {
                            callback.onCancel();
                        } else {
                            callback.onError(new FacebookException("Unexpected login result: " + resultCode));
                        }
                        return true;
                    }
                });
        resultManager = new WeakReference<>(manager);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (isPublishPermission(permission)) {
                    throw new FacebookException(String.format(
                            "Cannot pass a publish or manage permission (%s) to a request for read authorization",
                            permission));
                }
            }
        }
        // No Facebook login can be reached: the request ends as cancelled, delivered like the
        // activity result a real login screen would give back.
        final int requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
        new Handler(Looper.getMainLooper()).post(() -> {
            CallbackManagerImpl manager = resultManager.get();
            if (manager != null) {
                manager.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            }
        });
    }

    static boolean isPublishPermission(String permission) {
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage"));
    }
}
