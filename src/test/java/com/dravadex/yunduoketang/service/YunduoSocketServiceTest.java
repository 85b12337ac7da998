/*
 * Follows a sign-in on a second phone through the socket connection. The seed user signs in, and
 * the test waits until YunduoSocketService has a connected socket. It then logs the same account
 * in through the server as another phone. It expects the exit dialog with its fixed text, and
 * after the right button is tapped, LoginNewActivity and a user id of -1.
 */
package com.dravadex.yunduoketang.service;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;
import com.google.gson.JsonObject;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.MainActivity;
import com.mellano.edu.view.activity.PerfectInfoActivityTest;
import com.mellano.edu.view.activity.login.LoginNewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import io.socket.client.Socket;

@RunWith(RobolectricTestRunner.class)
public class YunduoSocketServiceTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void aSignInOnAnotherPhoneEndsInTheExitDialogAndTheLoginScreen() throws Exception {
        PerfectInfoActivityTest.signIn(AppHost.startApp(), "13800000001", "qh123456");
        // The socket is read from the private mSocket field by reflection. Waiting for it to be
        // non-null and connected makes the second sign-in happen while the connection is up.
        AppHost.waitUntil(() -> {
            Socket socket = ReflectionHelpers.getField(YunduoSocketService.getInstance(), "mSocket");
            return socket != null && socket.connected();
        });

        JsonObject login = new JsonObject();
        // The other phone first gets its own token from the server and sends it with the same
        // account and password; flag 0 means that sign-in succeeded.
        login.addProperty("token", AppHost.anotherPhoneToken(backend.server));
        login.addProperty("account", "13800000001");
        login.addProperty("password", "qh123456");
        assertEquals(0, AppHost.anotherPhone(backend.server, "user/login", login).get("flag").getAsInt());

        Dialog exit = AppHost.waitForDialog(ExamDialog.class);
        assertEquals("您的账号已在其他设备登录，请重新登录",
                ((TextView) exit.findViewById(R.id.exam_dialog_content)).getText().toString());
        exit.findViewById(R.id.exam_dialog_right).performClick();
        assertEquals(LoginNewActivity.class.getName(), AppHost.waitForStartedActivity().getComponent().getClassName());
        assertEquals(-1, Setting.getInstance().getUserId());
    }
}
