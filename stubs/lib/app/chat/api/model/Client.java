// Stand-in for a model class of the chat client that app.chat.api copies (the Meiqia client core);
// its vendor classes are not in the tree. Only the fields the copy and its stand-ins use.
package app.chat.api.model;

/** A customer (visitor) record of the chat service, kept in the table mq_client. */
public class Client {
    public String trackId;
    public String enterpriseId;
    public String visitId;
    public String visitPageId;
    public String browserId;
    public String aesKey;
    public String appKey;
    public String userId;
}
