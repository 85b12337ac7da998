/*
 * Robolectric tests for the password-change screen. One test signs in with an account that is sent
 * to this screen with type 2, has a wrong old password refused, has the right one accepted, and
 * then signs in again with the new password. The other feeds flag combinations to
 * ModeController.checkPasswordValide and checks whether a screen is started and whether the user
 * can leave it. Both tests use change to fill the three fields and press commit, and both talk to
 * the server held by the AppHost.Backend rule.
 */
package com.mellano.edu.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.view.bean.PasswordUpdateBean;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.MainActivity;
import com.mellano.edu.view.activity.PerfectInfoActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPWdActivityTest {

    /**
     * JUnit makes a new test instance, and so a new Backend, for each test method; the sign-ins
     * and password changes below go to it.
     */
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /**
     * Types the same new password into both the new and the confirm fields, so the confirm field
     * always matches; the click submits whatever the three fields hold.
     */
    private static void change(ModifyPWdActivity screen, String oldPwd, String newPwd) {
        ((EditText) screen.findViewById(R.id.edit_old_pwd)).setText(oldPwd);
        ((EditText) screen.findViewById(R.id.edit_new_pwd)).setText(newPwd);
        ((EditText) screen.findViewById(R.id.edit_new_pwd_confirm)).setText(newPwd);
        screen.findViewById(R.id.modify_pwd_commit).performClick();
    }

    @Test
    public void anExpiredPasswordIsOfferedForChangeAfterTheLogin() throws Exception {
        MainActivity main = AppHost.startApp();
        // This sign-in must lead to the password-change screen, not to a home screen, which the
        // next started intent confirms.
        PerfectInfoActivityTest.signIn(main, "wangfang01", "qh654321");
        Intent next = AppHost.waitForStartedActivity();
        assertEquals(ModifyPWdActivity.class.getName(), next.getComponent().getClassName());
        // The sign-in passes type 2 here, while the forced first-login change in the other test
        // passes 1; 0 is only the default when the extra is missing.
        assertEquals(2, next.getIntExtra("type", 0));
        // Building the activity from the captured intent gives it the same extras the app sent.
        ModifyPWdActivity screen = Robolectric.buildActivity(ModifyPWdActivity.class, next).setup().get();
        assertEquals("修改密码", ((TextView) screen.findViewById(R.id.title)).getText().toString());

        // A wrong old password brings up a toast and leaves the screen open, so the second attempt
        // reuses the same screen.
        change(screen, "wrong", "qh777777");
        AppHost.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        change(screen, "qh654321", "qh777777");
        // Success finishes the screen; the toast is read only after that, so it holds the success
        // message and not the earlier error.
        AppHost.waitUntil(screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Signing in with the new password shows that the server stored the change.
        PerfectInfoActivityTest.signIn(main, "wangfang01", "qh777777");
    }

    @Test
    public void theFlagsDecideWhetherTheChangeIsForcedOfferedOrNotAsked() throws Exception {
        AppHost.startApp();
        // With firstLoginFlag and pwdExpiredFlag both 0, no screen is started, even though both
        // update flags are 1.
        ModeController.checkPasswordValide(JsonUtil.json2Bean("{\"firstLoginFlag\":0,\"firstLoginUpdateFlag\":1,"
                + "\"pwdExpiredFlag\":0,\"pwdExpiredUpdateFlag\":1}", PasswordUpdateBean.class), RuntimeEnvironment.getApplication());
        // getNextStartedActivity takes the intent off the queue, so null means the call above
        // started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // firstLoginFlag 1 with firstLoginUpdateFlag 1 forces the change, which the intent marks
        // with type 1.
        ModeController.checkPasswordValide(JsonUtil.json2Bean("{\"firstLoginFlag\":1,\"firstLoginUpdateFlag\":1,"
                + "\"pwdExpiredFlag\":0,\"pwdExpiredUpdateFlag\":0}", PasswordUpdateBean.class), RuntimeEnvironment.getApplication());
        Intent forced = AppHost.waitForStartedActivity();
        assertEquals(1, forced.getIntExtra("type", 0));
        ModifyPWdActivity screen = Robolectric.buildActivity(ModifyPWdActivity.class, forced).setup().get();
        // The forced screen hides the toolbar back button and ignores the system back press, so it
        // cannot be left without changing the password.
        assertEquals(View.GONE, screen.findViewById(R.id.toolbar_back).getVisibility());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
    }
}
