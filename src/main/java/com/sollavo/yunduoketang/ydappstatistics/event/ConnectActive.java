package com.sollavo.yunduoketang.ydappstatistics.event;

import com.sollavo.yunduoketang.ydappstatistics.service.JWebSocketClient;

/**
 * EventBus event: the statistics socket connection is open; it carries the connected client.
 */
public class ConnectActive {

    public JWebSocketClient client;

    public ConnectActive(JWebSocketClient client) {
        this.client = client;
    }
}
