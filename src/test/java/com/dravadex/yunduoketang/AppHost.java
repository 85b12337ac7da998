package com.dravadex.yunduoketang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.server.BackendStandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.ChoseLoginActivity;
import com.mellano.edu.view.activity.LoginSchoolActivity;
import com.mellano.edu.view.activity.MainActivity;
import com.mellano.edu.view.activity.ShowActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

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
        UrlList.IMAGE_URL = url.substring(0, url.length() - 1);
        YunApplation.getYunApplation().ROOT_TIKU_URL = url;
        return backend;
    }

    /**
     * A test's backend stand-in, running for each test method. The app's preferences start empty:
     * the basemodule keeps the first test's Application, so they would carry over otherwise.
     */
    public static class Backend extends ExternalResource {

        public BackendStandIn server;

        @Override
        protected void before() throws IOException {
            Setting.getInstance();
            Setting.clearAll();
            // ARouter, set up once per process, keeps the first test's Application and handler.
            Class<?> router = ReflectionHelpers.loadClass(AppHost.class.getClassLoader(),
                    "com.alibaba.android.arouter.launcher._ARouter");
            ReflectionHelpers.setStaticField(router, "mContext", RuntimeEnvironment.getApplication());
            ReflectionHelpers.setStaticField(router, "mHandler", new Handler(Looper.getMainLooper()));
            clearFileProviderRoots();
            server = startBackend();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /**
     * FileProvider keeps the roots it read for each authority in a static cache; they lie in the
     * data directory of the test that read them first, which the next test no longer has.
     */
    private static void clearFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until an activity is started; fails when none is in 20 s.
     */
    public static Intent waitForStartedActivity() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Runs the main looper until the condition holds; fails when it does not in 20 s.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the app did not get there in 20 s");
    }

    /**
     * Runs the main looper until a dialog of the given class is showing, and returns the last one
     * shown; fails when none is in 20 s. Loading dialogs that open meanwhile don't hide it.
     */
    public static <D extends Dialog> D waitForDialog(Class<D> type) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog) && dialog.isShowing()) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Starts the app as a device does and returns the MainActivity its start opens. */
    public static MainActivity startApp() throws InterruptedException {
        return startMain().get();
    }

    /**
     * Starts the app as a device does; on a fresh install the user enters the seed school "bj" at
     * the school entry the start opens. Returns the MainActivity the start then opens.
     */
    public static ActivityController<MainActivity> startMain() throws InterruptedException {
        Robolectric.buildActivity(ShowActivity.class).setup();
        Intent next = waitForStartedActivity();
        if (ChoseLoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            enterSchool(next, "bj");
            next = waitForStartedActivity();
        }
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /**
     * At the school entry (the started ChoseLoginActivity), the user chooses to enter a school's
     * code and enters it; returns the start that runs again.
     */
    public static ShowActivity enterSchool(Intent entry, String code) throws InterruptedException {
        Robolectric.buildActivity(ChoseLoginActivity.class, entry).setup().get()
                .findViewById(R.id.other_option_login).performClick();
        LoginSchoolActivity school = Robolectric.buildActivity(LoginSchoolActivity.class, waitForStartedActivity())
                .setup().get();
        ((EditText) school.findViewById(R.id.login_school_code)).setText(code);
        school.findViewById(R.id.login_school_enter).performClick();
        return Robolectric.buildActivity(ShowActivity.class, waitForStartedActivity()).setup().get();
    }

    /** A request of another phone to the school API (appApi/path); returns the reply. */
    public static JsonObject anotherPhone(BackendStandIn server, String path, JsonObject params) throws IOException {
        params.addProperty("uuid", "another-phone");
        Request request = new Request.Builder().url(server.getBaseUrl() + "appApi/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), params.toString())).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Another phone's visitor token at the seed company 1001. */
    public static String anotherPhoneToken(BackendStandIn server) throws IOException {
        JsonObject visitor = new JsonObject();
        visitor.addProperty("companyId", 1001);
        return anotherPhone(server, "company/getUserToken", visitor).get("data").getAsString();
    }

    /**
     * Runs the main looper until the request answers, and returns its value (null on error).
     */
    public static <T> T await(Observable<T> request) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        request.subscribe(value::set, error::set);
        waitUntil(() -> value.get() != null || error.get() != null);
        return value.get();
    }
}
