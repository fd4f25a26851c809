// Stand-in for a callback type of the chat client that app.chat.api copies (the Meiqia client core);
// its vendor classes are not in the tree. Only the members the copy calls.
package app.chat.api.callback;

import app.chat.api.model.Agent;
import app.chat.api.model.Message;

import java.util.List;

/** The customer is online: the agent serving them (null while queueing) and the conversation. */
public interface OnlineCallback extends FailureCallback {
    void onSuccess(Agent agent, String conversationId, List<Message> messages);
}
