// Stand-in for the Meiqia SDK's BaseMessage (com.meiqia.meiqiasdk.model), which no registry serves
// here: one chat message as the SDK's screens and receivers see it.
package com.meiqia.meiqiasdk.model;

public class BaseMessage {

    /** Sent by the customer (this app's user). */
    public static final int TYPE_CLIENT = 0;
    /** Sent by an agent. */
    public static final int TYPE_AGENT = 1;

    private long id;
    private int itemViewType = TYPE_CLIENT;
    private long createdOn;
    private String agentNickname;
    private String content;
    private String avatar;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    /** When it was sent, in milliseconds. */
    public long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public String getAgentNickname() {
        return agentNickname;
    }

    public void setAgentNickname(String agentNickname) {
        this.agentNickname = agentNickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
