// Stand-in for the Meiqia SDK's OnInitCallback (com.meiqia.core.callback), which no registry serves
// here: how initialising the chat client ends.
package com.meiqia.core.callback;

public interface OnInitCallback {
    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
