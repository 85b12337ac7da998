/*
 * Drives the school entry screen that a fresh install reaches from ShowActivity. It covers
 * entering a school by its code and the scan button's dependence on the camera permission.
 * openSchoolEntry starts ShowActivity and builds ChoseLoginActivity from the intent that start
 * fires. allowCamera edits the package's requested permissions so the system sees the camera as
 * held or not. Each test follows started intents by hand, building the next activity from each
 * with Robolectric, because nothing launches them on its own in this runner.
 */
package com.mellano.edu.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.base.dialog.YDPermissionDialog;
import com.mellano.edu.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChoseLoginActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /** A fresh install: the start finds no school and opens the school entry. */
    private static ChoseLoginActivity openSchoolEntry() throws InterruptedException {
        Robolectric.buildActivity(ShowActivity.class).setup();
        Intent next = AppHost.waitForStartedActivity();
        assertEquals(ChoseLoginActivity.class.getName(), next.getComponent().getClassName());
        // Building from the started intent itself hands the entry screen whatever extras
        // ShowActivity put.
        return Robolectric.buildActivity(ChoseLoginActivity.class, next).setup().get();
    }

    /**
     * The camera permission as the system holds it for the app. Robolectric's package manager
     * grants the app every permission its manifest requests, so a refused one is left out.
     */
    private static void allowCamera(boolean allowed) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The array is copied into an ArrayList so it can change. CAMERA is removed first, so a
        // repeated call never lists it twice.
        List<String> requested = new ArrayList<>(Arrays.asList(info.requestedPermissions));
        requested.remove(Manifest.permission.CAMERA);
        if (allowed) {
            requested.add(Manifest.permission.CAMERA);
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        // requestedPermissionsFlags must be as long as requestedPermissions, so it is rebuilt each
        // time the list changes length.
        info.requestedPermissions = requested.toArray(new String[0]);
        info.requestedPermissionsFlags = new int[requested.size()];
    }

    @Test
    public void aFreshInstallEntersItsSchoolByCodeAndStartsAgainToMain() throws Exception {
        ChoseLoginActivity entry = openSchoolEntry();
        // Choosing the other option finishes the entry screen and opens LoginSchoolActivity, where
        // the code sh is typed and entered.
        entry.findViewById(R.id.other_option_login).performClick();
        assertTrue(entry.isFinishing());
        LoginSchoolActivity school = Robolectric.buildActivity(LoginSchoolActivity.class,
                AppHost.waitForStartedActivity()).setup().get();
        ((EditText) school.findViewById(R.id.login_school_code)).setText("sh");
        school.findViewById(R.id.login_school_enter).performClick();

        // Entering the code starts ShowActivity again. With a school now stored, it goes on to
        // MainActivity, and 2002 is the school id kept for code sh.
        Robolectric.buildActivity(ShowActivity.class, AppHost.waitForStartedActivity()).setup();
        assertEquals(MainActivity.class.getName(), AppHost.waitForStartedActivity().getComponent().getClassName());
        assertEquals(2002, Setting.getInstance().getSchoolId());
    }

    @Test
    public void theScanOpensTheCaptureScreenOnlyWhenTheCameraIsAllowed() throws Exception {
        ChoseLoginActivity entry = openSchoolEntry();
        // With the camera refused, the scan shows YDPermissionDialog. Confirming it only produces
        // the scan prompt toast: no activity is started and the entry screen stays open.
        allowCamera(false);
        entry.findViewById(R.id.jump_scan_btn).performClick();
        AppHost.waitForDialog(YDPermissionDialog.class).findViewById(sdkdemo.navi.baidu.com.basemodule.R.id.yd_permission_confirm)
                .performClick();
        // String.valueOf guards the wait, because the latest toast text is null until a toast has
        // been shown.
        AppHost.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("扫一扫时需要"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("扫一扫时需要"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(entry.isFinishing());

        // Once the camera is allowed, the same tap goes straight to CaptureActivity, finishes the
        // entry screen and shows the scan title.
        allowCamera(true);
        entry.findViewById(R.id.jump_scan_btn).performClick();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                AppHost.waitForStartedActivity()).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals("扫一扫", ((TextView) capture.findViewById(R.id.title)).getText().toString());
    }
}
