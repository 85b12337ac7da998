/*
 * Carries three string ids (a user id, a chat user id and a channel id) that are stored and
 * returned unchanged through getters and setters; each is null until set.
 */
package com.dravadex.yunduoketang.net.response.bean;

public class YunduoBlvsParam {
    String blvsUserId;
    String chatUserId;
    String channelId;

    public String getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    public String getBlvsUserId() {
        return blvsUserId;
    }

    public void setBlvsUserId(String blvsUserId) {
        this.blvsUserId = blvsUserId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
