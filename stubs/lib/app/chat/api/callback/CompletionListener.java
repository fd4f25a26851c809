// Stand-in for a callback type of the chat client that app.chat.api copies (the Meiqia client core);
// its vendor classes are not in the tree. Only the members the copy calls.
package app.chat.api.callback;

public interface CompletionListener extends FailureCallback {
    void onComplete();
}
