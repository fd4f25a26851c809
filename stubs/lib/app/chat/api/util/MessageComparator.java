// Stand-in for a utility of the chat client that app.chat.api copies (the Meiqia client core);
// its vendor classes are not in the tree. Only the members the copy and its stand-ins call.
package app.chat.api.util;

import java.util.Comparator;

import app.chat.api.model.Message;

/** Oldest first; messages of the same time by id. */
public class MessageComparator implements Comparator<Message> {
    @Override
    public int compare(Message a, Message b) {
        if (a.createdOn != b.createdOn) {
            return a.createdOn < b.createdOn ? -1 : 1;
        }
        return Long.compare(a.id, b.id);
    }
}
