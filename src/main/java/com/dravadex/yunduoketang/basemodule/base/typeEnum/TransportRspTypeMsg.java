package com.dravadex.yunduoketang.basemodule.base.typeEnum;

/**
 * Kinds of reply the statistics socket sends back: to the sign-in and to a heartbeat. Any other
 * reply type maps to NETTY_OTHER_RSP.
 */
public enum TransportRspTypeMsg {
    NETTY_AUTH_RSP("NETTY_AUTH_RSP"),
    NETTY_HEART_BEAT_RSP("NETTY_HEART_BEAT_RSP"),
    NETTY_OTHER_RSP("");

    private final String type;

    TransportRspTypeMsg(String type) {
        this.type = type;
    }

    /**
     * The kind of a reply by its "type" field; never null.
     */
    public static TransportRspTypeMsg getTransportRspTypeMsgByType(String type) {
        for (TransportRspTypeMsg msg : values()) {
            if (msg != NETTY_OTHER_RSP && msg.type.equals(type)) {
                return msg;
            }
        }
        return NETTY_OTHER_RSP;
    }
}
