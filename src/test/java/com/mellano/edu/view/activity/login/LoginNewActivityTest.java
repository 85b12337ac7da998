/*
 * Drives the login screen through sign-in, a failed sign-in, phone sign-up and password reset
 * against the backend rule's server. Each flow begins at openLogin. The register and
 * forgot-password links start further LoginNewActivity screens, which next builds from the last
 * started intent, so each step of a flow is a new instance of the same activity. SMS codes are
 * read back from the fake server after the send toast, and results are checked through Setting,
 * the DAO session and toasts.
 */
package com.mellano.edu.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.data.ModeController;
import com.mellano.edu.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginNewActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /** The login screen as the app opens it, with the school's sign-up settings loaded. */
    private static LoginNewActivity openLogin() throws InterruptedException {
        // The app is started fresh, and the login screen counts as ready once tv_toLogin is shown.
        ModeController.startLoginActivity(AppHost.startApp());
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, AppHost.waitForStartedActivity())
                .setup().get();
        AppHost.waitUntil(() -> login.findViewById(R.id.tv_toLogin).isShown());
        return login;
    }

    /** The next screen of the flow that the current one started. */
    private static LoginNewActivity next() throws InterruptedException {
        LoginNewActivity screen = Robolectric.buildActivity(LoginNewActivity.class, AppHost.waitForStartedActivity())
                .setup().get();
        // Follow-up screens are waited on through btn_next instead, the button each step of a flow
        // submits with.
        AppHost.waitUntil(() -> screen.findViewById(R.id.btn_next).isShown());
        return screen;
    }

    private static void type(LoginNewActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Fills both fields and ticks the agreement box before the tap, so only the account and
     * password differ between tests.
     */
    private static void login(LoginNewActivity login, String account, String password) {
        type(login, R.id.edit_phone, account);
        type(login, R.id.edit_pwd, password);
        ((CheckBox) login.findViewById(R.id.yd_cb_agreed)).setChecked(true);
        login.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void loginStoresTheUserAndCloses() throws Exception {
        LoginNewActivity login = openLogin();
        // The token is read before login so the test can check that login replaced it.
        String visitorToken = Setting.getInstance().getToken();
        login(login, "13800000001", "qh123456");

        AppHost.waitUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals(30001, Setting.getInstance().getUserId());
        // The nickname is read from the first row the user DAO stored.
        assertEquals("qh-sign-30001", Setting.getInstance().getTokenSign());
        assertFalse(visitorToken.equals(Setting.getInstance().getToken()));
        assertEquals("李同学", YunApplation.getYunApplation().getMDaoSession().getUserInfoDao().loadAll().get(0).getNickName());
    }

    @Test
    public void aWrongPasswordShowsTheMessageAndKeepsTheScreen() throws Exception {
        LoginNewActivity login = openLogin();
        // The reply is asynchronous, so the test waits for the error toast before checking that
        // the screen stayed open.
        login(login, "liming01", "wrong");

        AppHost.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals(-1, Setting.getInstance().getUserId());
    }

    @Test
    public void signUpWithAPhoneCodeAndUserNameCreatesAndSignsInTheUser() throws Exception {
        openLogin().findViewById(R.id.tv_toLogin).performClick();
        LoginNewActivity register = next();
        type(register, R.id.edit_phone, "13900000002");
        // The code has to be requested, and its send toast seen, before getSentSmsCode can return
        // what the server issued for that number.
        register.findViewById(R.id.tv_verifyCode_send).performClick();
        AppHost.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.edit_verifyCode, backend.server.getSentSmsCode("13900000002"));
        type(register, R.id.edit_username, "wangfang02");
        ((CheckBox) register.findViewById(R.id.yd_cb_agreed)).setChecked(true);
        // Sign-up takes two screens: code and user name first, then the password twice. The second
        // screen finishing means the new user is signed in.
        register.findViewById(R.id.btn_next).performClick();

        LoginNewActivity setPassword = next();
        type(setPassword, R.id.edit_pwd, "pw123456");
        type(setPassword, R.id.edit_pwd_confirm, "pw123456");
        setPassword.findViewById(R.id.btn_next).performClick();

        AppHost.waitUntil(setPassword::isFinishing);
        // The new user gets an id above 30001, and the phone number is stored.
        assertTrue(Setting.getInstance().getUserId() > 30001);
        assertEquals("13900000002", Setting.getInstance().getPhoneNum());
    }

    @Test
    public void aForgottenPasswordIsResetWithThePhoneCodeAndTheNewOneSignsIn() throws Exception {
        LoginNewActivity login = openLogin();
        // The reset sends a code to an existing number, then asks for the new password twice on a
        // second screen.
        login.findViewById(R.id.tv_forgotPwd).performClick();
        LoginNewActivity forgot = next();
        type(forgot, R.id.edit_phone, "13800000001");
        forgot.findViewById(R.id.tv_verifyCode_send).performClick();
        AppHost.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(forgot, R.id.edit_verifyCode, backend.server.getSentSmsCode("13800000001"));
        forgot.findViewById(R.id.btn_next).performClick();

        LoginNewActivity newPassword = next();
        type(newPassword, R.id.edit_pwd, "new12345");
        type(newPassword, R.id.edit_pwd_confirm, "new12345");
        newPassword.findViewById(R.id.btn_next).performClick();
        AppHost.waitUntil(newPassword::isFinishing);
        // The original login screen is still open and is reused to sign in with the new password.
        assertEquals("密码设置成功，请重新登录", ShadowToast.getTextOfLatestToast());

        login(login, "13800000001", "new12345");
        AppHost.waitUntil(login::isFinishing);
        assertEquals(30001, Setting.getInstance().getUserId());
    }
}
