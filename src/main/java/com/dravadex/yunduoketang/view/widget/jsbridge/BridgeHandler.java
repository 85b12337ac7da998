package com.dravadex.yunduoketang.view.widget.jsbridge;

/**
 * Native handler for messages the page sends over the bridge; it answers through function.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
