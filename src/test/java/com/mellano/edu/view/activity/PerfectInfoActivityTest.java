/*
 * Robolectric tests of the profile-completion screen, driven through the app against the Backend
 * rule's server. Robolectric only records the activities that the app starts. So each next screen
 * is built by hand from the intent that AppHost.waitForStartedActivity returns, then polled with
 * AppHost.waitUntil until its asynchronous loads show. The public static helpers fix a step order
 * that callers rely on, and tap is also used by the course tests.
 */
package com.mellano.edu.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.server.BackendStandIn;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.login.LoginNewActivity;
import com.mellano.edu.view.activity.tkTwo.YdTk2TopicActivity;
import com.mellano.edu.view.activity.tkTwo.myexam.YdTk2ExamIntroduceActivity;
import com.mellano.edu.view.activity.tkTwo.myexam.YdTk2MyExamActivity;
import com.mellano.edu.view.fragment.tkTwo.TikuTabTest;
import com.mellano.edu.view.fragment.tkTwo.YdTk2MySubjectItemFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PerfectInfoActivityTest {

    /**
     * Each test gets its own backend, and backend.server is the object the tests ask for the SMS
     * codes it sent.
     */
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /** Signs in on the login screen that the app opens from the main screen. */
    public static void signIn(MainActivity main, String account, String password) throws InterruptedException {
        // This only asks the app to open the login screen. signInOnLoginScreen then builds and
        // drives the started screen, so these two calls must stay in this order.
        ModeController.startLoginActivity(main);
        signInOnLoginScreen(account, password);
    }

    /** Signs in on the login screen that the app has just opened. */
    public static void signInOnLoginScreen(String account, String password) throws InterruptedException {
        // The login screen exists only as a recorded intent until it is built here from the latest
        // started one, so something must have asked for it first.
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, AppHost.waitForStartedActivity())
                .setup().get();
        AppHost.waitUntil(() -> login.findViewById(R.id.tv_toLogin).isShown());
        ((EditText) login.findViewById(R.id.edit_phone)).setText(account);
        ((EditText) login.findViewById(R.id.edit_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.yd_cb_agreed)).setChecked(true);
        login.findViewById(R.id.btn_next).performClick();
        // It returns only once the login screen is finishing, so callers go on after the sign-in
        // has gone through.
        AppHost.waitUntil(login::isFinishing);
    }

    /**
     * It builds the profile screen from the last started intent and returns once its field list
     * holds four rows. The rows are added after a load, so reading them earlier would find none.
     * In these tests row 0 is the name, row 1 the phone and row 2 the ID number.
     */
    private static PerfectInfoActivity openPerfectInfo() throws InterruptedException {
        PerfectInfoActivity screen = Robolectric.buildActivity(PerfectInfoActivity.class,
                AppHost.waitForStartedActivity()).setup().get();
        LinearLayout fields = screen.findViewById(R.id.perfect_info_fields);
        AppHost.waitUntil(() -> fields.getChildCount() == 4);
        return screen;
    }

    /**
     * The row must be one of the four that openPerfectInfo waits for, or getChildAt gives null and
     * the lookup throws.
     */
    private static EditText field(PerfectInfoActivity screen, int row) {
        LinearLayout fields = screen.findViewById(R.id.perfect_info_fields);
        return fields.getChildAt(row).findViewById(R.id.perfect_item_content);
    }

    /** Taps a view bound by ButterKnife, whose click listener takes one tap per looper turn. */
    public static void tap(View view) {
        // Idling first runs every queued main-looper task, so a tap made just before has had its
        // turn and this click is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Confirms the check on the phone screen and asks for the code; returns the code the stand-in
     * sent to the phone.
     */
    public static String sendPhoneCheckCode(ChangeIphoneInfoActivity phone, BackendStandIn server) throws InterruptedException {
        // The check must be confirmed in its dialog before the get-code button is used, because
        // that button starts disabled.
        tap(phone.findViewById(R.id.tv_action_check));
        AppHost.waitForDialog(ConfirmDialog.class).findViewById(R.id.confirm_dialog_right).performClick();
        tap(phone.findViewById(R.id.tv_action_get_code));
        // mSmsCode being set marks the reply to the code request. Asking the server before then
        // could find no code.
        AppHost.waitUntil(() -> phone.mSmsCode != null);
        // The server is asked for the code it sent to the number that the check screen was opened
        // with.
        return server.getSentSmsCode(phone.getIntent().getStringExtra("mobile"));
    }

    @Test
    public void anIncompleteProfileIsCompletedFromTheExamCheckDialog() throws Exception {
        // User 30001 opens an exam from the question bank tab. The exam's join button leads
        // through a confirm dialog to the profile screen.
        YdTk2MySubjectItemFragment tab = TikuTabTest.openTab(backend.server, 30001);
        tab.getView().findViewById(R.id.yd_tk2_id_my_exam).performClick();
        YdTk2MyExamActivity exams = Robolectric.buildActivity(YdTk2MyExamActivity.class, AppHost.waitForStartedActivity()).setup().get();
        LinearLayout list = exams.findViewById(R.id.yd_tk2_id_list);
        AppHost.waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The intro is kept as a controller so it can be clicked again later and destroyed at the
        // end.
        ActivityController<YdTk2ExamIntroduceActivity> intro = Robolectric.buildActivity(YdTk2ExamIntroduceActivity.class,
                AppHost.waitForStartedActivity()).setup();
        View join = intro.get().findViewById(R.id.yd_tk2_btn_right_action);
        join.performClick();
        AppHost.waitForDialog(ConfirmDialog.class).findViewById(R.id.confirm_dialog_right).performClick();
        PerfectInfoActivity perfectInfo = openPerfectInfo();
        // The name row is already filled before the user types anything.
        assertEquals("李明", field(perfectInfo, 0).getText().toString());

        // A commit with the ID row empty is refused with a toast, and the screen stays open.
        perfectInfo.findViewById(R.id.perfect_info_commit).performClick();
        assertEquals("请填写身份证号", ShadowToast.getTextOfLatestToast());
        // With an 18-character ID number filled in, the second commit goes through and the screen
        // finishes.
        field(perfectInfo, 2).setText("110101199001011234");
        perfectInfo.findViewById(R.id.perfect_info_commit).performClick();
        AppHost.waitUntil(perfectInfo::isFinishing);

        // Nothing is missing now: joining passes the profile check and opens the exam.
        join.performClick();
        // This time the next started intent targets the topic screen, not the profile screen.
        assertEquals(YdTk2TopicActivity.class.getName(), AppHost.waitForStartedActivity().getComponent().getClassName());
        // The intro was built by hand, so it is destroyed here.
        intro.destroy();
    }

    @Test
    public void thePhoneIsChangedOnlyAfterTheCurrentOneIsCheckedBySms() throws Exception {
        MainActivity main = AppHost.startApp();
        signIn(main, "13800000001", "qh123456");
        PerfectInfoActivity.startPerfectInfoActivity(main, "2", "", "3", "-1", "", "", 0);
        PerfectInfoActivity perfectInfo = openPerfectInfo();
        // Clicking the phone row does not edit it in place. It starts the phone check screen for
        // the current number.
        field(perfectInfo, 1).performClick();
        Intent check = AppHost.waitForStartedActivity();
        assertEquals("13800000001", check.getStringExtra("mobile"));
        ChangeIphoneInfoActivity phone = Robolectric.buildActivity(ChangeIphoneInfoActivity.class, check).setup().get();
        // The get-code button starts disabled and only becomes usable after the check is confirmed
        // inside sendPhoneCheckCode.
        assertFalse(phone.findViewById(R.id.tv_action_get_code).isEnabled());
        String sent = sendPhoneCheckCode(phone, backend.server);
        ((EditText) phone.findViewById(R.id.ed_input_code)).setText(sent.equals("111111") ? "222222" : "111111");
        tap(phone.findViewById(R.id.info_btn_commit));
        assertEquals("短信验证码输入错误", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());
        ((EditText) phone.findViewById(R.id.ed_input_code)).setText(sent);
        tap(phone.findViewById(R.id.info_btn_commit));
        assertTrue(phone.isFinishing());
        // A correct code finishes the check with CHECK_OK.
        assertEquals(PerfectInfoActivity.CHECK_OK, shadowOf(phone).getResultCode());

        // The two screens were built separately, so the check's result is handed to the profile
        // screen by hand, under the same intent the check was started with.
        shadowOf(perfectInfo).receiveResult(check, PerfectInfoActivity.CHECK_OK, shadowOf(phone).getResultIntent());
        // Once the check has passed, row 1 takes a new number. The ID row is filled too, because
        // the commit refuses an empty one.
        field(perfectInfo, 1).setText("13900000009");
        field(perfectInfo, 2).setText("110101199001011234");
        perfectInfo.findViewById(R.id.perfect_info_commit).performClick();
        AppHost.waitUntil(perfectInfo::isFinishing);
        // Signing in with the new number and the old password reaches the same user id, which
        // shows the account's number changed and no new account was made.
        signIn(main, "13900000009", "qh123456");
        assertEquals(30001, Setting.getInstance().getUserId());
    }

    @Test
    public void aScreenRecreatedBehindThePhoneCheckTakesItsResultBeforeItsFieldsReload() throws Exception {
        MainActivity main = AppHost.startApp();
        signIn(main, "13800000001", "qh123456");
        PerfectInfoActivity.startPerfectInfoActivity(main, "2", "", "3", "-1", "", "", 0);
        // The start intent is kept so the screen can be rebuilt from it later.
        Intent start = AppHost.waitForStartedActivity();
        ActivityController<PerfectInfoActivity> screen = Robolectric.buildActivity(PerfectInfoActivity.class, start).setup();
        LinearLayout fields = screen.get().findViewById(R.id.perfect_info_fields);
        AppHost.waitUntil(() -> fields.getChildCount() == 4);
        field(screen.get(), 1).performClick();
        // The phone check opens over the screen, which stops.
        Intent check = AppHost.waitForStartedActivity();
        // Pausing and stopping mirror what Android does to a screen covered by another one.
        screen.pause().stop();
        ChangeIphoneInfoActivity phone = Robolectric.buildActivity(ChangeIphoneInfoActivity.class, check).setup().get();
        ((EditText) phone.findViewById(R.id.ed_input_code)).setText(sendPhoneCheckCode(phone, backend.server));
        tap(phone.findViewById(R.id.info_btn_commit));

        // Rotated (or its process ended) behind the check, the screen is made anew on return and
        // gets the check's result before its fields have loaded again.
        Bundle state = new Bundle();
        // Saving state and then destroying is how Android recreates an activity, and the bundle is
        // what the new one receives.
        screen.saveInstanceState(state).destroy();
        // The new screen is only created and started, not resumed. Android delivers a result
        // between onStart and onResume, so the result below arrives in that window.
        ActivityController<PerfectInfoActivity> again = Robolectric.buildActivity(PerfectInfoActivity.class, start)
                .create(state).start();
        shadowOf(again.get()).receiveResult(check, PerfectInfoActivity.CHECK_OK, shadowOf(phone).getResultIntent());
        again.resume();
        LinearLayout reloaded = again.get().findViewById(R.id.perfect_info_fields);
        AppHost.waitUntil(() -> reloaded.getChildCount() == 4);
        // The phone row comes back empty with the new-number hint, so the passed check outlived
        // the reload.
        assertEquals("", field(again.get(), 1).getText().toString());
        assertEquals("请输入新手机号", field(again.get(), 1).getHint().toString());
    }
}
