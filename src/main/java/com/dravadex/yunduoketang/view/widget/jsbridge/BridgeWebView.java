package com.dravadex.yunduoketang.view.widget.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a two-way JavaScript bridge in the WebViewJavascriptBridge form.
 * <p>
 * Each finished page gets window.WebViewJavascriptBridge with registerHandler(name, fn),
 * callHandler(name, data, callback), send(data, callback) and init(defaultHandler), and a
 * "WebViewJavascriptBridgeReady" event. Messages are JSON objects {handlerName, data, callbackId}
 * and replies {responseId, responseData}; a callback is found again by its id. The page posts to
 * native through the JavaScript interface "AndroidJsBridge"; native posts to the page by running
 * WebViewJavascriptBridge._handleMessageFromNative. Native messages sent before the page's bridge
 * exists wait and go out as soon as it does.
 */
public class BridgeWebView extends WebView {

    private static final String JS_INTERFACE = "AndroidJsBridge";

    private static final String BRIDGE_JS = "(function(){"
        + "if(window.WebViewJavascriptBridge){return;}"
        + "var handlers={},callbacks={},seq=0,defaultHandler=null;"
        + "function post(msg,cb){if(cb){var id='cb_'+(++seq)+'_'+new Date().getTime();callbacks[id]=cb;msg.callbackId=id;}"
        + "window." + JS_INTERFACE + ".postMessage(JSON.stringify(msg));}"
        + "window.WebViewJavascriptBridge={"
        + "init:function(h){defaultHandler=h;},"
        + "registerHandler:function(n,h){handlers[n]=h;},"
        + "callHandler:function(n,d,cb){post({handlerName:n,data:d},cb);},"
        + "send:function(d,cb){post({data:d},cb);},"
        + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
        + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb){cb(m.responseData);}return;}"
        + "var reply=function(r){if(m.callbackId){window." + JS_INTERFACE + ".postMessage(JSON.stringify({responseId:m.callbackId,responseData:r}));}};"
        + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(h){h(m.data,reply);}}};"
        + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
        + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
        + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final BridgeWebViewClient bridgeWebViewClient;
    private BridgeHandler defaultHandler;
    /** Messages for the page held until its bridge exists; null while the bridge is ready. */
    private List<String> pendingMessages = new ArrayList<>();
    private long callbackSeq;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsReceiver(), JS_INTERFACE);
        bridgeWebViewClient = new BridgeWebViewClient(this);
        setWebViewClient(bridgeWebViewClient);
    }

    public void setWebViewClientInterface(BridgeWebViewClient.WebViewClientInterface clientInterface) {
        bridgeWebViewClient.setWebViewClientInterface(clientInterface);
    }

    /**
     * Handles the page's messages that name no registered handler.
     */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * Calls the page's handler handlerName with data; callback gets the page's reply.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callback != null) {
                String callbackId = "native_cb_" + (++callbackSeq);
                responseCallbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        dispatch(message.toString());
    }

    @Override
    public void loadUrl(String url) {
        // A new document is coming: hold messages until its bridge exists.
        if (pendingMessages == null) {
            pendingMessages = new ArrayList<>();
        }
        super.loadUrl(url);
    }

    void onPageStarted() {
        if (pendingMessages == null) {
            pendingMessages = new ArrayList<>();
        }
    }

    /**
     * Sets up the bridge in the finished page and sends the messages that waited for it.
     */
    void onPageFinished() {
        evaluateJavascript(BRIDGE_JS, null);
        List<String> waiting = pendingMessages;
        pendingMessages = null;
        if (waiting != null) {
            for (String message : waiting) {
                dispatch(message);
            }
        }
    }

    private void dispatch(String message) {
        if (pendingMessages != null) {
            pendingMessages.add(message);
            return;
        }
        evaluateJavascript("window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._handleMessageFromNative("
            + JSONObject.quote(message) + ");", null);
    }

    /**
     * A message or reply from the page, on the main thread.
     */
    private void handleMessageFromJs(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            Logger.e("jsbridge 消息格式错误:" + json);
            return;
        }
        String responseId = message.optString("responseId");
        if (!TextUtils.isEmpty(responseId)) {
            CallBackFunction callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(valueAsString(message.opt("responseData")));
            }
            return;
        }
        final String callbackId = message.optString("callbackId");
        String handlerName = message.optString("handlerName");
        BridgeHandler handler = TextUtils.isEmpty(handlerName) ? null : handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            Logger.e("jsbridge 没有处理消息的方法:" + handlerName);
            return;
        }
        handler.handler(valueAsString(message.opt("data")), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // A message sent without a callback expects no reply.
                if (TextUtils.isEmpty(callbackId)) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                dispatch(response.toString());
            }
        });
    }

    /**
     * Data from the page as a string: strings as they are, objects and arrays as JSON text.
     */
    private static String valueAsString(Object value) {
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    /**
     * The object the page calls; calls arrive on a WebView thread and are moved to the main one.
     */
    public class JsReceiver {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @JavascriptInterface
        public void postMessage(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessageFromJs(json);
                }
            });
        }
    }
}
