package com.dravadex.yunduoketang.view.widget.jsbridge;

import com.orhanobut.logger.Logger;

/**
 * Takes the page's messages that name no registered handler (WebViewJavascriptBridge.send, or an
 * unknown handler name) and answers that nothing handled them, so the page's callback still runs.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        Logger.d("jsbridge 未处理的消息:" + data);
        function.onCallBack("{\"code\":-1,\"message\":\"没有处理该消息的方法\"}");
    }
}
