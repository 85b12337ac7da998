/*
 * Runs as a foreground service that keeps one WebSocket client connected to the URL from
 * YDWebSocketConfig and bridges it to EventBus. onStartCommand registers the service, builds a
 * client and connects it on a background thread. Each received text frame is posted as a
 * TransportResponseMsg, an open posts ConnectActive with the client, and a close of the current
 * client posts ConnectDisactive and ReConnectEvent. The ReConnectEvent subscriber schedules a
 * main-thread handler message ten seconds out, which rebuilds the client once the network is up. A
 * CloseConnectEvent stops the service, and onDestroy unregisters, cancels any pending retry and
 * closes the client.
 */
package com.sollavo.yunduoketang.ydappstatistics.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.sollavo.yunduoketang.ydappstatistics.bean.TransportResponseMsg;
import com.sollavo.yunduoketang.ydappstatistics.data.YDWebSocketConfig;
import com.sollavo.yunduoketang.ydappstatistics.event.CloseConnectEvent;
import com.sollavo.yunduoketang.ydappstatistics.event.ConnectActive;
import com.sollavo.yunduoketang.ydappstatistics.event.ConnectDisactive;
import com.sollavo.yunduoketang.ydappstatistics.event.ReConnectEvent;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.NetworkUtils;

import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClientService extends Service {
    /**
     * Holds the current client. closeConnect sets it to null and initSocketClient replaces it, and
     * the socket callbacks compare themselves with it to tell the live client from stale ones.
     */
    public JWebSocketClient client;
    /**
     * True from the start of a connect attempt until the socket opens, the connect thread is
     * interrupted, or closeConnect runs. It is volatile because the connect thread and the socket
     * callbacks touch it off the main thread.
     */
    private volatile boolean isConneting;
    private static final int MSG_RECONNECT = 100;

    public static void startJWebSocketClientService(Context context) {
        // A service started with startForegroundService must call startForeground soon after,
        // which onCreate and onStartCommand both do.
        if (Build.VERSION.SDK_INT >= 26) {
            // 8.0以上平台，使用startForegroundService启动
            context.startForegroundService(new Intent(context, JWebSocketClientService.class));
        } else {
            context.startService(new Intent(context, JWebSocketClientService.class));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initSocketClient();
        // START_STICKY lets the system recreate the service after it is killed and call
        // onStartCommand again, which reconnects.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The pending retry is dropped before closing, so the handler cannot run initSocketClient
        // after the service is gone.
        handler.removeMessages(MSG_RECONNECT);
        closeConnect();
        super.onDestroy();
    }

    //设置service为前台服务
    private void startForegroundNotification() {
        System.currentTimeMillis();
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext());

        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel again with the same id and values does nothing, so repeated calls
            // reuse one minimum-importance channel that is hidden from the lock screen.
            String CHANNEL_ONE_ID2 = "YUN_CHANNEL_ONE_ID2";
            String CHANNEL_ONE_NAME = "YUN_CHANNEL_ONE_NAME";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID2,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_MIN);

            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            builder.setChannelId(CHANNEL_ONE_ID2);
        }
        // Because the notification id is the same each time, the calls from onCreate and
        // onStartCommand update one notification.
        startForeground(1002,builder.build());
    }

    private void initSocketClient() {
        // Closes and clears any current client before a new one is built for the URL.
        closeConnect();
        // An empty URL, or one that URI.create rejects, ends here with no client and no reconnect
        // scheduled.
        if(CheckUtil.isEmpty(YDWebSocketConfig.getSocketUrl())){
            return;
        }
        URI uri;
        try {
            uri = URI.create(YDWebSocketConfig.getSocketUrl());
        } catch (Exception e) {
            return;
        }
        if (CheckUtil.isEmpty(client)) {
            client = new JWebSocketClient(uri) {
                @Override
                public void onMessage(String message) {
                    Logger.t(SocketClient.Tag).d("接收到信息：" + message);
                    // Each text frame is parsed into a TransportResponseMsg and posted, and
                    // SocketClient's response subscriber reads its type.
                    TransportResponseMsg msg = JsonUtil.json2Bean(message, new TypeToken<TransportResponseMsg>() {
                    });
                    EventBus.getDefault().post(msg);
                }

                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    // A client that closeConnect replaced or dropped before it was up is closed now.
                    if (this != JWebSocketClientService.this.client) {
                        close();
                        return;
                    }
                    JWebSocketClientService.this.isConneting = false;
                    // ConnectActive hands the live client to SocketClient, which then sends the
                    // auth request.
                    EventBus.getDefault().post(new ConnectActive(JWebSocketClientService.this.client));
                    super.onOpen(handshakedata);
                }

                @Override
                public void onError(Exception ex) {
                    super.onError(ex);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    // A close of the current client posts a disconnect and schedules a reconnect;
                    // a client that closeConnect already replaced or dropped stays silent.
                    if (this == JWebSocketClientService.this.client) {
                        EventBus.getDefault().post(new ConnectDisactive());
                        EventBus.getDefault().post(new ReConnectEvent());
                    }
                    super.onClose(code, reason, remote);
                }
            };
        }
        connect();
    }


    private void connect() {
        // Skips a second attempt while one is already in flight.
        if (isConneting) {
            return;
        }
        if (CheckUtil.isEmpty(client)) {
            return;
        }
        isConneting = true;
        // The thread connects the client captured here, not whatever the field holds when the
        // thread runs.
        final JWebSocketClient connectingClient = client;
        new Thread() {
            @Override
            public void run() {
                try {
                    // connectBlocking waits until the handshake ends, so it runs on its own thread
                    // instead of the main thread.
                    connectingClient.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    isConneting = false;
                }
            }
        }.start();
    }

    private void closeConnect() {
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client = null;
            isConneting = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseConnectEvent(CloseConnectEvent event) {
        // stopSelf leads to onDestroy, which tears down the connection.
        stopSelf();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCmdRecieved(ReConnectEvent event) {
        // Removing first collapses repeated ReConnectEvents into one retry, ten seconds after the
        // latest.
        handler.removeMessages(MSG_RECONNECT);
        handler.sendEmptyMessageDelayed(MSG_RECONNECT, 10000);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage (Message msg) {
            if (msg.what == MSG_RECONNECT) {
                // Without network the event is posted again, so retries repeat every ten seconds
                // until the network returns.
                if(!NetworkUtils.isConnected(JWebSocketClientService.this)){
                    Logger.t(SocketClient.Tag).d("没有网络，稍候重试重连");
                    EventBus.getDefault().post(new ReConnectEvent());
                    return;
                }
                Logger.t(SocketClient.Tag).d("重连信息");
                initSocketClient();
            }
        }
    };
}
