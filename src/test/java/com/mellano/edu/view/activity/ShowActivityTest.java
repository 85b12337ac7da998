/*
 * Robolectric tests of the start screen's chain, which fetches the school configuration, stores it
 * in Setting and the database, and then opens either the main screen or the school picker. Each
 * test starts the app through AppHost against the Backend rule's server. It then reads the intent
 * that the start screen left behind, since started activities are only recorded.
 */
package com.mellano.edu.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.Common;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.google.gson.JsonObject;
import com.mellano.edu.R;
import com.mellano.edu.view.fragment.base.UserCentreAccess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void startChainStoresTheSchoolConfigAndOpensMainActivityWithItsNavigators() throws Exception {
        // startApp runs the whole start chain and returns the main screen it opened.
        MainActivity main = AppHost.startApp();

        // Company 1001 and school 2001 are the ids this server hands out, and a token must be
        // stored.
        assertEquals(1001, Setting.getInstance().getCompanyId());
        assertEquals(2001, Setting.getInstance().getSchoolId());
        assertFalse(Setting.getInstance().getToken().isEmpty());
        assertTrue(Setting.getInstance().getAgreementHeader().startsWith("欢迎使用"));
        // Each fetched config is stored as exactly one row in its table.
        DaoSession dao = YunApplation.getYunApplation().getMDaoSession();
        assertEquals(1, dao.getTemplateStyleDao().count());
        assertEquals(1, dao.getSysConfigServiceDao().count());
        assertEquals(1, dao.getTikuTopicConfigDao().count());
        assertEquals(1, dao.getInviteConfigBeanDao().count());

        // The bar holds four tabs built from the school's navigators, with 首页 first and 我的 last.
        LinearLayout tabs = main.findViewById(R.id.main_tab_bar);
        assertEquals(4, tabs.getChildCount());
        assertEquals("首页", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("我的", ((TextView) tabs.getChildAt(3)).getText().toString());
    }

    @Test
    public void aStepAnsweringAFlagShowsItsMessageAndOpensTheSchoolPickerNotMain() throws Exception {
        // No school is stored yet, so the start screen asks for one. enterSchool types the unknown
        // school into the screen it opened.
        Robolectric.buildActivity(ShowActivity.class).setup();
        ShowActivity show = AppHost.enterSchool(AppHost.waitForStartedActivity(), "nowhere");

        Intent next = AppHost.waitForStartedActivity();
        assertEquals(ChoseLoginActivity.class.getName(), next.getComponent().getClassName());
        // The server's flag makes the start show its message, go to the school picker and finish,
        // leaving the company id at -1.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("nowhere"));
        assertTrue(show.isFinishing());
        assertEquals(-1, Setting.getInstance().getCompanyId());
    }

    @Test
    public void aUserSignNoLongerValidIsDroppedAndTheStartGoesOnAsVisitor() throws Exception {
        // The test begins with a user signed in on this phone.
        UserCentreAccess.signedIn();
        // The password is reset on another phone; the sign this one holds no longer signs in.
        JsonObject sms = new JsonObject();
        // Another phone takes its own token and asks for a findPwd SMS code for the same number.
        sms.addProperty("token", AppHost.anotherPhoneToken(backend.server));
        sms.addProperty("mobile", "13800000001");
        sms.addProperty("type", "findPwd");
        JsonObject code = AppHost.anotherPhone(backend.server, "user/sendSms", sms).getAsJsonObject("data");
        // The same JSON is reused for the change request, now carrying the new password, the code
        // and its uuid.
        sms.addProperty("password", "qh000000");
        sms.addProperty("smsCode", code.get("smsCode").getAsString());
        sms.addProperty("smsUuid", code.get("uuid").getAsString());
        // A flag of 0 means the password was changed.
        assertEquals(0, AppHost.anotherPhone(backend.server, "user/changePwd", sms).get("flag").getAsInt());

        AppHost.startApp();
        // The stored user id and sign are cleared, while a token is still kept for the visitor
        // start.
        assertEquals(-1, Setting.getInstance().getUserId());
        assertEquals("", Setting.getInstance().getTokenSign());
        assertFalse(Setting.getInstance().getToken().isEmpty());
    }

    @Test
    public void aDeepLinkWithANonNumericExamTypeOpensMainActivityWithNoExam() throws Exception {
        AppHost.startApp();
        // examType abc is not a number.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("app://exam?examId=5&examType=abc"));
        Robolectric.buildActivity(ShowActivity.class, link).setup();

        Intent next = AppHost.waitForStartedActivity();
        // The start still goes on to the main screen, but it passes no examId and the
        // start-by-link flag ends false.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("examId"));
        assertFalse(Common.IS_URL_STARTAPP);
    }

    @Test
    public void aSchoolWithNoNavigatorsShowsAHintThatTheDestroyedStartDismisses() throws Exception {
        AppHost.startApp();
        // The school's menu is emptied before the next start of the app.
        backend.server.clearNavigators(1001);
        // Company 1001 is the school that the first start stored.
        ActivityController<ShowActivity> start = Robolectric.buildActivity(ShowActivity.class).setup();

        Intent next = AppHost.waitForStartedActivity();
        assertEquals(ChoseLoginActivity.class.getName(), next.getComponent().getClassName());
        // The hint dialog shows even as the start goes on to the school picker and finishes.
        Dialog hint = dialogShowing("暂无相应数据");
        assertTrue(start.get().isFinishing());

        // Driving the start screen to destroyed must also dismiss the hint it showed.
        start.pause().stop().destroy();
        assertFalse(hint.isShowing());
    }

    /** The shown dialog whose content contains text; fails when none shows it. */
    private static Dialog dialogShowing(String text) {
        // It goes through every dialog shown in the test. Dialogs with no exam_dialog_content view
        // give null and are skipped, and so are dismissed ones.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = dialog.findViewById(R.id.exam_dialog_content);
            if (dialog.isShowing() && content != null && content.getText().toString().contains(text)) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }
}
