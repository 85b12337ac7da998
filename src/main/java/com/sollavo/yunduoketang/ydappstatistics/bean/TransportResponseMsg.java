package com.sollavo.yunduoketang.ydappstatistics.bean;

/**
 * A reply from the statistics socket, parsed from its JSON text and posted on EventBus: the kind
 * of reply (a TransportRspTypeMsg type) and whether the request succeeded.
 */
public class TransportResponseMsg {

    private String type;

    private boolean success;

    public String getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }
}
