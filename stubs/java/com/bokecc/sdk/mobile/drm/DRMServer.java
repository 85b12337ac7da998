// Stand-in for the CC video SDK's local DRM proxy (the SDK is not served by any registry): it
// keeps whether it runs and on which port.
// It serves no stream; the port is one that was free on 127.0.0.1 when it started.
package com.bokecc.sdk.mobile.drm;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * The proxy the CC player reads protected videos through.
 */
public class DRMServer {

    private static final String TAG = "DRMServer";

    private boolean running;
    private int port;

    public void start() {
        if (running) {
            return;
        }
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = probe.getLocalPort();
        } catch (IOException e) {
            port = 0;
        }
        running = true;
        Log.d(TAG, "started on port " + port);
    }

    public void stop() {
        running = false;
        Log.d(TAG, "stopped");
    }

    public int getPort() {
        return port;
    }

    /** Readies the proxy for the next online stream. */
    public void reset() {
        Log.d(TAG, "reset for an online stream");
    }

    /** Readies the proxy for the next local file. */
    public void resetLocalPlay() {
        Log.d(TAG, "reset for a local file");
    }

    public void disconnectCurrentStream() {
        Log.d(TAG, "stream disconnected");
    }
}
