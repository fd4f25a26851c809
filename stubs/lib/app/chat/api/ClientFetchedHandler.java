// Stand-in for a class of the chat client that app.chat.api copies (the Meiqia client core); its
// vendor classes are not in the tree. Only the members the copy calls.
package app.chat.api;


import java.util.Map;

import org.json.JSONObject;

import app.chat.api.callback.ActionCallback;
import app.chat.api.model.Client;

/** A customer fetched from the chat service is stored, then the ticket is submitted for them. */
public class ClientFetchedHandler implements ApiClient.JsonCallback {
    private final SessionController controller;
    private final Map<String, Object> formData;
    private final Map<String, String> headerConfig;
    private final ActionCallback callback;

    public ClientFetchedHandler(SessionController controller, Map<String, Object> formData, Map<String, String> headerConfig, ActionCallback callback) {
        this.controller = controller;
        this.formData = formData;
        this.headerConfig = headerConfig;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject json) {
        Client client = SessionController.clientOf(json);
        controller.dbHelper.saveClient(client);
        controller.submitTicket(client.trackId, formData, headerConfig, callback);
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
