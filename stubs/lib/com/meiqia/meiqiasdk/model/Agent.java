// Stand-in for the Meiqia SDK's Agent (com.meiqia.meiqiasdk.model), which no registry serves here:
// the customer-service agent a conversation is with.
package com.meiqia.meiqiasdk.model;

public class Agent {

    private String id;
    private String nickname;
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
