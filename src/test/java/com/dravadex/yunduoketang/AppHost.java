package com.dravadex.yunduoketang;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.server.BackendStandIn;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The host's part in the tests: the backend stand-in that the app is pointed at, and the main
 * looper run until the app has started a next screen (the app's requests answer on other threads).
 */
public class AppHost {

    public static BackendStandIn startBackend() throws IOException {
        BackendStandIn backend = new BackendStandIn();
        String url = backend.start();
        UrlList.ROOT_URL = url;
        UrlList.SOCKET_CONFIG_ROOT = url;
        return backend;
    }

    /**
     * A test's backend stand-in, running for each test method.
     */
    public static class Backend extends ExternalResource {

        public BackendStandIn server;

        @Override
        protected void before() throws IOException {
            server = startBackend();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /**
     * Runs the main looper until an activity is started, or 10 s pass (then null).
     */
    public static Intent waitForStartedActivity() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Runs the main looper until the request answers, and returns its value (null on error).
     */
    public static <T> T await(Observable<T> request) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        request.subscribe(value::set, error::set);
        long end = System.currentTimeMillis() + 10_000;
        while (value.get() == null && error.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return value.get();
    }
}
