/*
 * Starts the app against the test backend rule, then takes the JWebSocketClientService intent the
 * app asked to start and runs that service by hand, because Robolectric only records started
 * services. It then polls the backend's recorded statistics messages for up to ten seconds,
 * expecting a sign-in message for company 1001 followed by a heartbeat.
 */
package com.sollavo.yunduoketang.ydappstatistics.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dravadex.yunduoketang.AppHost;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JWebSocketClientServiceTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void theStartConnectsTheStatisticsSocketWhichSignsInAndBeats() throws Exception {
        AppHost.startApp();

        Intent service = null;
        // Drains the shadow's queue of recorded service starts; each call removes one entry, so
        // when several matching intents were recorded, the last one wins.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (JWebSocketClientService.class.getName().equals(started.getComponent().getClassName())) {
                service = started;
            }
        }
        // Creates the service and delivers one start command with no flags and start id 1.
        Robolectric.buildService(JWebSocketClientService.class, service).create().startCommand(0, 1);

        List<JsonObject> messages = backend.server.getStatisticsMessages();
        // Stops as soon as two messages are in or ten seconds have passed, whichever comes first.
        for (long end = System.currentTimeMillis() + 10_000; messages.size() < 2 && System.currentTimeMillis() < end; ) {
            // Runs the tasks posted to the main looper while the test waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            // Reads the list again on each pass, so newly recorded messages are seen whether or
            // not the getter returns a copy.
            messages = backend.server.getStatisticsMessages();
        }
        assertEquals("NETTY_AUTH_REQ", messages.get(0).get("type").getAsString());
        assertEquals(1001, messages.get(0).get("companyId").getAsLong());
        assertTrue(messages.size() >= 2);
        assertEquals("NETTY_HEART_BEAT_REQ", messages.get(1).get("type").getAsString());
    }
}
