package com.dravadex.yunduoketang.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the statistics socket server (the "netty" domain that api/v1/domains names), which
 * cannot be had: a WebSocket server on 127.0.0.1 that keeps every message the app sends and
 * answers the sign-in and the heartbeats. A sign-in succeeds when its company exists and its token
 * is the MD5 of its company id, user id and date; heartbeats succeed on a signed-in connection.
 */
public class StatisticsSocket extends WebSocketServer {

    private final Store store;

    private final Set<WebSocket> signedIn = ConcurrentHashMap.newKeySet();

    private final List<JsonObject> received = Collections.synchronizedList(new ArrayList<>());

    private final CountDownLatch started = new CountDownLatch(1);

    StatisticsSocket(Store store) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.store = store;
    }

    /**
     * Starts listening and returns its address, "127.0.0.1:PORT".
     */
    String startAndWait() throws InterruptedException {
        start();
        started.await(10, TimeUnit.SECONDS);
        return "127.0.0.1:" + getPort();
    }

    /**
     * The messages received so far, oldest first.
     */
    public List<JsonObject> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject msg = JsonParser.parseString(message).getAsJsonObject();
        received.add(msg);
        String type = msg.get("type").getAsString();
        if ("NETTY_AUTH_REQ".equals(type)) {
            boolean valid;
            synchronized (store) {
                valid = store.companies.containsKey(msg.get("companyId").getAsLong());
            }
            valid = valid && md5("" + msg.get("companyId").getAsLong() + msg.get("userId").getAsLong()
                    + msg.get("date").getAsLong()).equals(msg.get("token").getAsString());
            if (valid) {
                signedIn.add(conn);
            }
            reply(conn, "NETTY_AUTH_RSP", valid);
        } else if ("NETTY_HEART_BEAT_REQ".equals(type)) {
            reply(conn, "NETTY_HEART_BEAT_RSP", signedIn.contains(conn));
        }
    }

    private static void reply(WebSocket conn, String type, boolean success) {
        JsonObject reply = new JsonObject();
        reply.addProperty("type", type);
        reply.addProperty("success", success);
        conn.send(reply.toString());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        signedIn.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
