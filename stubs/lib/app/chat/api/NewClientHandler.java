// Stand-in for a class of the chat client that app.chat.api copies (the Meiqia client core); its
// vendor classes are not in the tree. Only the members the copy calls.
package app.chat.api;

import app.chat.api.callback.InitCallback;
import app.chat.api.model.Client;

/** A customer just created on the chat service becomes the current one; init goes on with its track id. */
public class NewClientHandler {
    private final SessionController controller;
    private final InitCallback callback;

    public NewClientHandler(SessionController controller, InitCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    public void onClientCreated(Client client) {
        controller.preferences.setCurrentTrackId(client.trackId);
        callback.onSuccess(client.trackId);
    }

    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
