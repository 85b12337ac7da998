/*
 * Robolectric tests for the settings screen of a signed-in student, which openSettings opens
 * through its ARouter route. One test changes the phone number: the SMS check on
 * ChangeIphoneInfoActivity reports CHECK_OK back to settings, the new number is bound, and the
 * user then logs out. Another switches school and expects the stored school and user ids to be
 * reset to -1. The last packs the log files into a zip, and entries lists the archive's names
 * until today's log file shows up.
 */
package com.mellano.edu.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.router.RouterPathConfig;
import com.dravadex.yunduoketang.basemodule.util.logger.LoggerWriteHandler;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.ChangeIphoneInfoActivity;
import com.mellano.edu.view.activity.ChoseLoginActivity;
import com.mellano.edu.view.activity.MainActivity;
import com.mellano.edu.view.activity.PerfectInfoActivity;
import com.mellano.edu.view.activity.PerfectInfoActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /** The settings of a signed-in student, opened by their route. */
    private static SettingActivity openSettings() throws InterruptedException {
        MainActivity main = AppHost.startApp();
        PerfectInfoActivityTest.signIn(main, "13800000001", "qh123456");
        // navigation records a started activity, which is taken and built here so the screen runs
        // with the route's own intent.
        ARouter.getInstance().build(RouterPathConfig.YD_SettingActivity).navigation(main);
        return Robolectric.buildActivity(SettingActivity.class, AppHost.waitForStartedActivity()).setup().get();
    }

    @Test
    public void thePhoneIsChangedAfterItsSmsCheckAndTheUserLogsOut() throws Exception {
        SettingActivity settings = openSettings();
        assertEquals("13800000001", ((TextView) settings.findViewById(R.id.setting_mobile)).getText().toString());
        settings.findViewById(R.id.setting_mobile_layout).performClick();
        // The phone row starts the SMS check screen for a result; the same intent is used below to
        // return that result.
        Intent check = AppHost.waitForStartedActivity();
        ChangeIphoneInfoActivity phone = Robolectric.buildActivity(ChangeIphoneInfoActivity.class, check).setup().get();
        ((EditText) phone.findViewById(R.id.ed_input_code)).setText(
                PerfectInfoActivityTest.sendPhoneCheckCode(phone, backend.server));
        // Committing the verified code sets the check screen's result intent.
        PerfectInfoActivityTest.tap(phone.findViewById(R.id.info_btn_commit));
        // receiveResult hands that result to settings as if the check screen had finished with
        // CHECK_OK, which binding the new number needs.
        shadowOf(settings).receiveResult(check, PerfectInfoActivity.CHECK_OK, shadowOf(phone).getResultIntent());

        ((EditText) settings.findViewById(R.id.setting_new_mobile)).setText("13900000008");
        // The mobile label changes only after the server confirms the new number.
        settings.findViewById(R.id.setting_bind_mobile).performClick();
        AppHost.waitUntil(() -> "手机号修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000008", ((TextView) settings.findViewById(R.id.setting_mobile)).getText().toString());

        settings.findViewById(R.id.setting_logout).performClick();
        // Logging out finishes settings and resets the stored user id to -1.
        assertTrue(settings.isFinishing());
        assertEquals(-1, Setting.getInstance().getUserId());
    }

    @Test
    public void switchingTheSchoolForgetsItAndOpensTheSchoolEntry() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_switch_school).performClick();
        assertEquals(ChoseLoginActivity.class.getName(), AppHost.waitForStartedActivity().getComponent().getClassName());
        // Switching school resets both ids, so the app starts over with no school chosen.
        assertEquals(-1, Setting.getInstance().getSchoolId());
        assertEquals(-1, Setting.getInstance().getUserId());
    }

    @Test
    public void theLogFilesArePackedIntoTheZip() throws Exception {
        SettingActivity settings = openSettings();
        File zip = new File(LoggerWriteHandler.LoggerZipFolder, LoggerWriteHandler.LoggerZipFileName);
        // Deleting any earlier archive means the wait below can only succeed on the zip this run
        // writes.
        zip.delete();
        settings.findViewById(R.id.setting_send_log).performClick();
        // The expected log name is the day of the month followed by _0.txt; on the 7th it is
        // 7_0.txt.
        String today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "_0.txt";
        // The zip is written in the background; entries returns an empty string until the file
        // opens as an archive.
        AppHost.waitUntil(() -> entries(zip).contains(today));
        assertTrue(entries(zip), entries(zip).contains(today));
        assertEquals("日志已打包到:" + zip.getPath(), ShadowToast.getTextOfLatestToast());
    }

    /** The zip's entry names, or "" while it is not complete. */
    private static String entries(File zip) {
        // Opening throws an IOException, including ZipException, while the file is missing or not
        // yet a complete archive, and the catch turns that into an empty string.
        try (ZipFile file = new ZipFile(zip)) {
            StringBuilder names = new StringBuilder();
            // The names are joined with spaces, so the caller tests for a name by substring.
            file.stream().forEach(entry -> names.append(entry.getName()).append(' '));
            return names.toString();
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
