// Stand-in for a model class of the chat client that app.chat.api copies (the Meiqia client core);
// its vendor classes are not in the tree. Only the fields the copy and its stand-ins use.
package app.chat.api.model;

/** One chat message, as stored in the table mq_message and sent to / received from the chat service. */
public class Message {
    public long id;
    public long conversationId;
    /** Milliseconds. */
    public long createdOn;
    public String trackId;
    public String contentType;
    public String content;
    /** "client" for the customer, "agent" for customer service. */
    public String fromType;
    public String senderType;
    /** "sending", "arrived" or "failed". */
    public String status;
    public String mediaPath;
    public String avatar;
    public String agentNickname;

    public Message(String contentType) {
        this.contentType = contentType;
    }
}
