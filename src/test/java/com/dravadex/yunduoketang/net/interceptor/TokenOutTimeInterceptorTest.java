/*
 * Tests the app's handling of token failures against the backend rule's server in two cases. In
 * the first, the server no longer knows the token. In the second, the same account has signed in
 * from another phone. Both cases call querySysConfig, which posts the token stored at call time
 * and parses the reply's flag. The first test expects the call to succeed and leave a new token in
 * Setting. The second expects flag -2, then an exit dialog, and after its right button the login
 * screen with the user signed out.
 */
package com.dravadex.yunduoketang.net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.login.LoginNewActivity;
import com.mellano.edu.view.fragment.base.UserCentreAccess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenOutTimeInterceptorTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /**
     * Builds the shared request body with BasicBean and adds the token Setting holds now, so a
     * renewed token is picked up on the next call. NO_CACHE makes every call reach the server, and
     * the body is parsed into a result whose flag the tests check.
     */
    private static YunduoApiResult<JsonElement> querySysConfig() throws InterruptedException {
        JsonObject json = BasicBean.newInstance(YunApplation.context);
        json.addProperty("token", Setting.getInstance().getToken());
        Response<String> response = AppHost.await(
                NetManager.getApiData("company/querySysConfigService", json, CacheMode.NO_CACHE));
        return JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<JsonElement>>() {});
    }

    @Test
    public void anExpiredTokenIsRenewedAndTheCallRepeated() throws Exception {
        AppHost.startApp();
        String issued = Setting.getInstance().getToken();
        // Once the server drops every token it issued, the stored one is stale. A flag of 0
        // together with a token different from issued shows the call was renewed and repeated, not
        // just failed.
        backend.server.forgetTokens();

        assertEquals(0, querySysConfig().getFlag());
        assertNotEquals(issued, Setting.getInstance().getToken());
    }

    @Test
    public void aSessionTakenOverElsewhereAsksMainActivityToSignTheUserOut() throws Exception {
        UserCentreAccess.signedIn();

        // The same user starts the app on another phone, where the sign-in was kept.
        JsonObject device = new JsonObject();
        device.addProperty("companyId", 1001);
        device.addProperty("userId", 30001);
        device.addProperty("sign", "qh-sign-30001");
        // Asking the server for a token for company 1001 and user 30001 from another phone
        // displaces this session, so the next call answers -2.
        AppHost.anotherPhone(backend.server, "company/getUserToken", device);
        assertEquals(-2, querySysConfig().getFlag());

        Dialog dialog = AppHost.waitForDialog(ExamDialog.class);
        assertTrue(((TextView) dialog.findViewById(R.id.exam_dialog_content)).getText().toString().contains("其他设备"));
        // The right button of the dialog is what signs out: it leads to LoginNewActivity and
        // leaves the stored user id at -1.
        dialog.findViewById(R.id.exam_dialog_right).performClick();
        Intent next = AppHost.waitForStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(-1, Setting.getInstance().getUserId());
    }
}
