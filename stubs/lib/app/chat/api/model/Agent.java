// Stand-in for a model class of the chat client that app.chat.api copies (the Meiqia client core);
// its vendor classes are not in the tree. Only the fields the copy and its stand-ins use.
package app.chat.api.model;

public class Agent {
    public long id;
    public String nickname;
    public String avatar;
}
