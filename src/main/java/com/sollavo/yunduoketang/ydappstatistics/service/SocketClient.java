/*
 * Drives the request and heartbeat exchange over the connection that JWebSocketClientService
 * opens, and talks to it only through EventBus. initClient creates the single instance, which
 * registers itself with EventBus. ConnectActive stores the client and posts an auth request, and
 * every TransportRequestEvent is turned into a TransportRequestMsg, serialized to JSON and sent. A
 * successful auth response starts a heartbeat that posts a request every 20 seconds through
 * mHandler on the main thread. Heartbeat responses reset the lost-beat counter, and
 * ConnectDisactive stops the heartbeat and drops the client.
 */
package com.sollavo.yunduoketang.ydappstatistics.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.sollavo.yunduoketang.ydappstatistics.bean.TransportRequestMsg;
import com.sollavo.yunduoketang.ydappstatistics.bean.TransportResponseMsg;
import com.sollavo.yunduoketang.ydappstatistics.event.ConnectActive;
import com.sollavo.yunduoketang.ydappstatistics.event.ConnectDisactive;
import com.sollavo.yunduoketang.ydappstatistics.event.ReConnectEvent;
import com.sollavo.yunduoketang.ydappstatistics.event.TransportRequestEvent;
import com.dravadex.yunduoketang.basemodule.base.typeEnum.TransportReqTypeMsg;
import com.dravadex.yunduoketang.basemodule.base.typeEnum.TransportRspTypeMsg;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;

public class SocketClient {
    public static String Tag = "SocketClient";
    private Context mContext;
    WebSocketClient client;
    private static final int CMD_HEARTBEAT = 100;
    /**
     * Counts heartbeats since the last reset and is only logged. Auth success sets it to 0, each
     * later beat adds one, and a successful heartbeat response sets it back to 0, so beats at 0s,
     * 20s and 40s with no reply log 0, 1 and 2.
     */
    private int lostHeart = 0;

    private static SocketClient instance;

    private SocketClient(Context context) {
        EventBus.getDefault().register(this);
        this.mContext = context;
    }

    /**
     * Only the first call's context is kept; later calls return the same instance.
     */
    public static SocketClient initClient(Context context) {
        if (instance == null) {
            synchronized (SocketClient.class) {
                if (instance == null) {
                    instance = new SocketClient(context);
                }
            }
        }
        return instance;
    }


    private void sendMsg(TransportRequestMsg msg) {
        // Nothing is queued: a message is dropped when there is no client or its connection is not
        // open.
        if (client == null){
            return;
        }
        String message = JsonUtil.bean2Json(msg);
        Logger.t(Tag).e("发送的消息：" + message);
        WebSocket conn = client.getConnection();
        if(CheckUtil.isNotEmpty(conn) && conn.isOpen()){
            client.send(message);
        }
    }

    private void startHeartBeat(boolean isFirstBeat){
        synchronized (mHandler){
            // Guarded by mHandler together with the reset in onCmdRecieved.
            lostHeart = isFirstBeat ? 0:++lostHeart;
            Logger.t(Tag).d("第"+lostHeart+"次心跳");
            // The heartbeat goes through EventBus, so onCmmSend builds and sends it like any other
            // request.
            EventBus.getDefault().post(new TransportRequestEvent(TransportReqTypeMsg.NETTY_HEART_BEAT_REQ));
            /**20秒后发送下一次心跳**/
            mHandler.sendEmptyMessageDelayed(CMD_HEARTBEAT,20*1000);
        }
    }

    public void stopHeartBeat(){
        if(null != mHandler){
            // Passing null removes every pending heartbeat message, which ends the 20-second loop.
            mHandler.removeCallbacksAndMessages(null);
            Logger.t(Tag).d("停止心跳包");
        }
    }

    /**
     * The service's subscriber turns this event into a retry after ten seconds.
     */
    public void reConnect(){
        EventBus.getDefault().post(new ReConnectEvent());
        Logger.t(Tag).d("重新连接");
    }


    private Handler mHandler = new Handler(Looper.getMainLooper()){
        public void handleMessage (Message msg) {
            int what = msg.what;
            switch (what) {
                case CMD_HEARTBEAT:
                    startHeartBeat(false);
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectActive(ConnectActive active){
        Logger.t(Tag).e("websocket连接成功");
        // The client is stored before the auth request is posted because sendMsg needs it.
        client = active.client;
        EventBus.getDefault().post(new TransportRequestEvent(TransportReqTypeMsg.NETTY_AUTH_REQ));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectDisactive(ConnectDisactive disactive){
        Logger.t(Tag).e("网络断开");
        // Heartbeats stop before the client is cleared, and sends are dropped until the next
        // ConnectActive.
        stopHeartBeat();
        client = null;
    }

    /**------------------------------------------------发送信息----------------------------------------------------**/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCmmSend(TransportRequestEvent event){
        // Every request type, heartbeat included, is built by createInstance and passed to
        // sendMsg.
        TransportReqTypeMsg typeMsg = event.getReqTypeMsg();
        switch (typeMsg){
            case NETTY_HEART_BEAT_REQ:
                sendMsg(TransportRequestMsg.createInstance(mContext,event));
                break;
            default:
                sendMsg(TransportRequestMsg.createInstance(mContext,event));
                break;
        }
    }

    /**------------------------------------------------接收信息----------------------------------------------------**/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCmdRecieved(TransportResponseMsg rspEvent){
        TransportRspTypeMsg type = TransportRspTypeMsg.getTransportRspTypeMsgByType(rspEvent.getType());
        switch (type){
            case NETTY_AUTH_RSP:
                if(rspEvent.isSuccess()){
                    // A successful auth starts the heartbeat loop with the counter at 0.
                    startHeartBeat(true);
                }
                break;
            case NETTY_HEART_BEAT_RSP:
                if(rspEvent.isSuccess()){
                    synchronized (mHandler){
                        lostHeart = 0;
                    }
                }
                break;
            default:
                break;
        }
    }
}
