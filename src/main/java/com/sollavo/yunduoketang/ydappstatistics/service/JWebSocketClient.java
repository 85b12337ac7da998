package com.sollavo.yunduoketang.ydappstatistics.service;

import com.orhanobut.logger.Logger;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The statistics socket's WebSocket client. It only logs the connection's events; the service that
 * owns it adds what each event does.
 */
public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Logger.t(SocketClient.Tag).d("websocket 已连接");
    }

    @Override
    public void onMessage(String message) {
        Logger.t(SocketClient.Tag).d("websocket 收到：" + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Logger.t(SocketClient.Tag).d("websocket 已关闭：" + code + " " + reason);
    }

    @Override
    public void onError(Exception ex) {
        Logger.t(SocketClient.Tag).d("websocket 出错：" + ex);
    }
}
