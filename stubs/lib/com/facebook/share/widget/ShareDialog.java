// Stand-in for the Facebook SDK's ShareDialog (com.facebook.share.widget). There is no Facebook app
// or share page here: show() records the content it was handed (see getSharedContents, for tests)
// and hands back a finished share, through the callback manager, as the activity result a real
// share screen would give back. No post is made, so the result carries no post id.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShareDialog {

    private static final List<ShareLinkContent> SHARED = Collections.synchronizedList(new ArrayList<>());

    private final Activity activity;
    private CallbackManagerImpl callbackManager;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        this.callbackManager = (CallbackManagerImpl) callbackManager;
        this.callbackManager.registerCallback(CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode(),
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            callback.onSuccess(new Sharer.Result(null));
                        } else if (resultCode == Activity.RESULT_CANCELED) {
                            callback.onCancel();
                        } else {
                            callback.onError(new FacebookException("Unexpected share result: " + resultCode));
                        }
                        return true;
                    }
                });
    }

    public void show(ShareLinkContent content, Mode mode) {
        SHARED.add(content);
        final CallbackManagerImpl manager = callbackManager;
        if (manager != null) {
            final int requestCode = CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode();
            new Handler(Looper.getMainLooper()).post(() -> manager.onActivityResult(requestCode, Activity.RESULT_OK, null));
        }
    }

    /** Stand-in only: every content shown so far, oldest first. */
    public static List<ShareLinkContent> getSharedContents() {
        synchronized (SHARED) {
            return new ArrayList<>(SHARED);
        }
    }

    public enum Mode {
        AUTOMATIC
    }
}
