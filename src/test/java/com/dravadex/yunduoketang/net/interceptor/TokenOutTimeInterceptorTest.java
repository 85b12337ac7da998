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
import com.mellano.edu.view.activity.MainActivity;
import com.mellano.edu.view.activity.ShowActivity;
import com.mellano.edu.view.activity.login.LoginNewActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenOutTimeInterceptorTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    private static YunduoApiResult<JsonElement> querySysConfig() throws InterruptedException {
        JsonObject json = BasicBean.newInstance(YunApplation.context);
        json.addProperty("token", Setting.getInstance().getToken());
        Response<String> response = AppHost.await(
                NetManager.getApiData("company/querySysConfigService", json, CacheMode.NO_CACHE));
        return JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<JsonElement>>() {});
    }

    @Test
    public void anExpiredTokenIsRenewedAndTheCallRepeated() throws Exception {
        Setting.getInstance().setCompanyId(1001);
        Setting.getInstance().setToken("stale");

        assertEquals(0, querySysConfig().getFlag());
        assertNotEquals("stale", Setting.getInstance().getToken());
    }

    @Test
    public void aSessionTakenOverElsewhereAsksMainActivityToSignTheUserOut() throws Exception {
        Setting.getInstance().setSchoolSuffix("bj");
        Setting.getInstance().setUserId(30001);
        Setting.getInstance().setTokenSign("qh-sign-30001");
        Robolectric.buildActivity(ShowActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class, AppHost.waitForStartedActivity()).setup();

        // The same user signs in on another device.
        new OkHttpClient().newCall(new Request.Builder().url(backend.server.getBaseUrl() + "appApi/company/getUserToken")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"companyId\":1001,\"userId\":30001,\"sign\":\"qh-sign-30001\",\"uuid\":\"other-device\"}"))
                .build()).execute().close();
        assertEquals(-2, querySysConfig().getFlag());

        Dialog dialog = AppHost.waitForDialog(ExamDialog.class);
        assertTrue(((TextView) dialog.findViewById(R.id.exam_dialog_content)).getText().toString().contains("其他设备"));
        dialog.findViewById(R.id.exam_dialog_right).performClick();
        Intent next = AppHost.waitForStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(-1, Setting.getInstance().getUserId());
    }
}
