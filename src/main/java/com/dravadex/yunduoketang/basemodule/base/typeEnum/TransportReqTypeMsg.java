package com.dravadex.yunduoketang.basemodule.base.typeEnum;

/**
 * Kinds of message the app sends over the statistics socket: sign-in and heartbeat, and entering
 * or leaving a video, a live room or a replay. getType() is the value sent in the message's
 * "type" field.
 */
public enum TransportReqTypeMsg {
    NETTY_AUTH_REQ("NETTY_AUTH_REQ"),
    NETTY_HEART_BEAT_REQ("NETTY_HEART_BEAT_REQ"),
    NETTY_VIDEO_IN_REQ("NETTY_VIDEO_IN_REQ"),
    NETTY_VIDEO_OUT_REQ("NETTY_VIDEO_OUT_REQ"),
    NETTY_LIVE_IN_REQ("NETTY_LIVE_IN_REQ"),
    NETTY_LIVE_OUT_REQ("NETTY_LIVE_OUT_REQ"),
    NETTY_REPLAY_IN_REQ("NETTY_REPLAY_IN_REQ"),
    NETTY_REPLAY_OUT_REQ("NETTY_REPLAY_OUT_REQ");

    private final String type;

    TransportReqTypeMsg(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
