package com.dravadex.yunduoketang.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.HandshakeData;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the school's socket.io server (the address api/getdomain names), which cannot be
 * had, on netty-socketio (socket.io 1.x/2.x protocol, as the app's socket.io-client 1.0.0 speaks).
 * Clients connect with their userId and sessionid (the device's uuid) in the query; a client's
 * user is the one last signed in with the device's uuid, else its userId. When a user signs in on
 * another device, that user's clients on other devices get "front_logout". One server serves the
 * whole test run, started when the app first asks for its address.
 */
final class LogoutSocket {

    static final String EVENT_LOGOUT = "front_logout";

    private static LogoutSocket running;

    private final SocketIOServer server;

    private final String address;

    /** The user last signed in on each device (uuid). */
    private final Map<String, String> deviceUsers = new HashMap<>();

    private LogoutSocket() throws IOException {
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.start();
        address = "http://127.0.0.1:" + port;
    }

    /** The server, started on first use. */
    static synchronized LogoutSocket get() throws IOException {
        if (running == null) {
            running = new LogoutSocket();
        }
        return running;
    }

    /** The server if it was started, else null. */
    static synchronized LogoutSocket ifRunning() {
        return running;
    }

    /** "http://127.0.0.1:PORT", the address the app's socket.io client is given. */
    String getAddress() {
        return address;
    }

    /**
     * The user signed in on the device uuid: the user's connections from other devices are told
     * to log out.
     */
    synchronized void signedIn(long userId, String uuid) {
        deviceUsers.put(uuid, String.valueOf(userId));
        for (SocketIOClient client : server.getAllClients()) {
            HandshakeData handshake = client.getHandshakeData();
            String device = handshake.getSingleUrlParam("sessionid");
            if (String.valueOf(userId).equals(deviceUsers.getOrDefault(device, handshake.getSingleUrlParam("userId")))
                    && !uuid.equals(device)) {
                client.sendEvent(EVENT_LOGOUT, "您的账号已在其他设备登录");
            }
        }
    }
}
