/*
 * Keeps one shared Socket.IO client for the app, connected to a URL supplied at start. startSocket
 * first runs endSocket, then stores the URL and, through toOn, builds the client, registers
 * listeners for connect, disconnect, connect error, connect timeout and the server's
 * "front_logout" event, and connects. endSocket disconnects, removes those same listener objects
 * and clears both the URL and the socket, so the next start builds a fresh client. A
 * "front_logout" event ends in MainActivity's exit dialog, posted to the UI thread.
 */
package com.dravadex.yunduoketang.service;

import com.mellano.edu.view.activity.MainActivity;
import com.orhanobut.logger.Logger;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

public class YunduoSocketService {
    String TAG = getClass().getSimpleName();
    String SOCKET_SERVER_URL = "";
    private static final String KEY_EXIT = "front_logout";

    private static YunduoSocketService instance;
    private Socket mSocket;

    public static YunduoSocketService getInstance() {
        if (CheckUtil.isEmpty(instance)) {
            instance = new YunduoSocketService();
        }
        return instance;
    }


    /**
     * Builds the client lazily from SOCKET_SERVER_URL, so the URL must already be set on the first
     * call; startSocket assigns it before toOn for this reason.
     */
    private Socket getmSocket() {
        if (CheckUtil.isEmpty(mSocket)) {
            try {
                mSocket = IO.socket(SOCKET_SERVER_URL);
            } catch (Exception e) {

            }
        }
        return mSocket;
    }


    public void startSocket(String socketUrl) {
        // Tearing down first closes the old connection and detaches its listeners before a client
        // for the new URL replaces it.
        endSocket();
        SOCKET_SERVER_URL = socketUrl;
        toOn();
    }


    public void endSocket() {
        toOff();
        SOCKET_SERVER_URL = "";
        // Clearing the reference makes getmSocket create a new client next time instead of reusing
        // one bound to the old URL.
        mSocket = null;
    }


    private void toOn() {
        getmSocket().on(Socket.EVENT_CONNECT, onConnect);
        getmSocket().on(Socket.EVENT_DISCONNECT, onDisconnect);
        getmSocket().on(Socket.EVENT_CONNECT_ERROR, onConnectError);
        // Timeouts share the connect-error listener, so both only log "onConnectError".
        getmSocket().on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
        getmSocket().on(KEY_EXIT, exitListener);
        getmSocket().connect();
    }


    private void toOff() {
        // The same listener instances passed to on() are passed to off(), which is what lets each
        // registration be removed.
        if (CheckUtil.isNotEmpty(mSocket)) {
            mSocket.disconnect();
            mSocket.off(Socket.EVENT_CONNECT, onConnect);
            mSocket.off(Socket.EVENT_DISCONNECT, onDisconnect);
            mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
            mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
            mSocket.off(KEY_EXIT, exitListener);
        }
    }

    private Emitter.Listener onConnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Logger.t(TAG).d("onConnect");
        }

    };


    private Emitter.Listener onDisconnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Logger.t(TAG).d("onDisconnect");
        }
    };


    private Emitter.Listener onConnectError = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Logger.t(TAG).d("onConnectError");
        }

    };


    private Emitter.Listener exitListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            YunduoSocketService.this.toLoginAgain();
        }
    };


    private void toLoginAgain() {
        MainActivity mainActivity = YunApplation.getMaiActivity();
        if (CheckUtil.isNotEmpty(mainActivity)) {
            // Socket.IO invokes listeners on its own event thread, so the dialog is posted to the
            // activity's UI thread.
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainActivity.showExitDialog(0);
                }
            });
        }
    }

}
