/*
 * Drives the course detail of bought course 5001 through Robolectric against the backend rule's
 * server and checks the gate that runs when its study button is tapped. Each test grants user
 * 30001 the purchase, signs in with the shared helpers from MeetCourseDetailActivityTest and taps
 * study through tapStudy. The tests then differ in what the gate must do: open the protocol
 * screen, ask for the profile first, let a free-lecture download through, or refuse once another
 * user is signed in. Robolectric does not launch started activities, so each screen is built from
 * the intent the app started last, and every step waits for the one before it.
 */
package com.mellano.edu.view.activity.course;

import static com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest.completeProfile;
import static com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest.open;
import static com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest.startSignedIn;
import static com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.MainActivity;
import com.mellano.edu.view.activity.PerfectInfoActivity;
import com.mellano.edu.view.activity.ProtocolActivity;
import com.mellano.edu.view.activity.login.LoginNewActivity;
import com.mellano.edu.view.activity.newCache.CourseDownLoadActivity;
import com.mellano.edu.view.fragment.MeetVideo2Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The order's protocol and the profile it asks for, checked before a lecture of a bought course
 * plays (the course detail's protocol check, ProtocolActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseProtocolTest {

    /**
     * JUnit builds a fresh test instance for each test method, so each test gets its own Backend.
     * Tests seed data through its server field.
     */
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /** The bought course 5001 (its protocol unsigned) opened, its 开始学习 tapped. */
    private static MeetCourseDetailActivity tapStudy(MainActivity main) throws InterruptedException {
        ModeController.startCourseDetailActivity(main, 5001);
        MeetCourseDetailActivity detail = open(MeetCourseDetailActivity.class, R.id.tv_course_name, "Java入门");
        // The click is made only after the button reads 开始学习, so it lands on the study action and
        // not on the button in an earlier state.
        AppHost.waitUntil(() -> "开始学习".equals(text(detail, R.id.tv_appointment)));
        detail.findViewById(R.id.tv_appointment).performClick();
        return detail;
    }

    @Test
    public void anUnsignedProtocolBlocksPlayUntilItIsSigned() throws Exception {
        // The purchase is granted to user 30001 because startSignedIn asserts that this is the id
        // it signs in as.
        backend.server.course.grantPurchase(30001, 5001);
        MainActivity main = startSignedIn();
        // The profile is completed first, so the gate goes straight to the unsigned protocol and
        // not to the profile prompt that the second test expects.
        completeProfile();
        MeetCourseDetailActivity detail = tapStudy(main);
        // The protocol screen must be the activity the tap started, and open also waits until its
        // title has loaded.
        ProtocolActivity protocol = open(ProtocolActivity.class, R.id.tv_protocol_title, "Java入门学习协议");
        assertEquals("请先签署课程协议", ShadowToast.getTextOfLatestToast());
        // The tap hands the protocol screen the order's protocol id as a long extra and the
        // product type as a string extra.
        assertEquals(9001, protocol.getIntent().getLongExtra("key_protocolId", 0));
        assertEquals("course", protocol.getIntent().getStringExtra("key_producttype"));
        assertEquals("甲方：青禾教育\n\n乙方同意按课程安排学习，不传播课程视频。",
                text(protocol, R.id.tv_protocol_content).trim());

        // Signing finishes the protocol screen. Waiting on isFinishing puts the toast check after
        // the sign response.
        protocol.findViewById(R.id.tv_protocol_sign).performClick();
        AppHost.waitUntil(protocol::isFinishing);
        assertEquals("签署成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.tv_appointment).performClick();
        // The signed protocol is not asked again: no screen opens.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The latest toast is still the signing one, so the second tap raised no new message.
        assertEquals("签署成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anIncompleteProfileOpensTheProfileScreenBeforeTheProtocol() throws Exception {
        backend.server.course.grantPurchase(30001, 5001);
        // completeProfile is not called here, so the study tap first asks for the profile.
        MainActivity main = startSignedIn();
        MeetCourseDetailActivity detail = tapStudy(main);
        ConfirmDialog dialog = AppHost.waitForDialog(ConfirmDialog.class);
        assertEquals("请完善信息", ((TextView) dialog.findViewById(R.id.confirm_dialog_content)).getText().toString());
        // The right button of the prompt starts the profile screen. Its extras carry the type
        // codes 2 and the same protocol id 9001, this time as strings rather than the long extra
        // the protocol screen gets.
        dialog.findViewById(R.id.confirm_dialog_right).performClick();
        Intent profile = AppHost.waitForStartedActivity();
        assertEquals("2", profile.getStringExtra("perfectType"));
        assertEquals("2", profile.getStringExtra("cusType"));
        assertEquals("9001", profile.getStringExtra("protocolId"));
        // The profile screen is built from the captured intent, since Robolectric starts nothing
        // by itself.
        PerfectInfoActivity perfectInfo = Robolectric.buildActivity(PerfectInfoActivity.class, profile).setup().get();
        LinearLayout fields = perfectInfo.findViewById(R.id.perfect_info_fields);
        // The form is used only once it has four fields. Only the field at index 2 is typed into
        // before commit, and a finished screen marks the save as accepted.
        AppHost.waitUntil(() -> fields.getChildCount() == 4);
        ((EditText) fields.getChildAt(2).findViewById(R.id.perfect_item_content)).setText("110101199001011234");
        perfectInfo.findViewById(R.id.perfect_info_commit).performClick();
        AppHost.waitUntil(perfectInfo::isFinishing);

        // With the profile saved, the same button now reaches the protocol screen, which open
        // asserts.
        detail.findViewById(R.id.tv_appointment).performClick();
        open(ProtocolActivity.class, R.id.tv_protocol_title, "Java入门学习协议");
    }

    @Test
    public void theCheckLetsFreeOnlyDownloadsPassAndRefusesAnotherUsersOrder() throws Exception {
        backend.server.course.grantPurchase(30001, 5001);
        MainActivity main = startSignedIn();
        completeProfile();

        MeetCourseDetailActivity detail = tapStudy(main);
        // The protocol screen is finished without signing, so the gate stays in force for the next
        // entry.
        open(ProtocolActivity.class, R.id.tv_protocol_title, "Java入门学习协议").finish();
        // The sheet's third entry, labelled 下载, passes through the same gate and opens the
        // protocol screen again.
        RecyclerView entries = CourseCommentsAndQaTest.openSheet(detail);
        assertEquals("下载", CourseCommentsAndQaTest.label(entries, 2));
        entries.getChildAt(2).performClick();
        open(ProtocolActivity.class, R.id.tv_protocol_title, "Java入门学习协议").finish();

        // After the lectures are made free, a newly opened detail lets the download entry start
        // CourseDownLoadActivity with course id 5001, though the protocol is still unsigned.
        backend.server.courseExtras.makeLecturesFree(5001);
        ModeController.startCourseDetailActivity(main, 5001);
        MeetCourseDetailActivity again = open(MeetCourseDetailActivity.class, R.id.tv_course_name, "Java入门");
        // The sheet is opened only once MeetVideo2Fragment is the current fragment, so the detail
        // has loaded.
        AppHost.waitUntil(() -> again.getCurrentFragment() instanceof MeetVideo2Fragment);
        CourseCommentsAndQaTest.openSheet(again).getChildAt(2).performClick();
        Intent download = AppHost.waitForStartedActivity();
        assertEquals(CourseDownLoadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(5001L, download.getLongExtra("courseID", 0));

        // A second account, which was never granted the purchase, signs in on the same app.
        // Tapping the button on the still-open detail then ends in the 订单不存在 toast.
        ModeController.startLoginActivity(main);
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, AppHost.waitForStartedActivity()).setup().get();
        AppHost.waitUntil(() -> login.findViewById(R.id.tv_toLogin).isShown());
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("qh654321");
        ((CheckBox) login.findViewById(R.id.yd_cb_agreed)).setChecked(true);
        login.findViewById(R.id.btn_next).performClick();
        AppHost.waitUntil(login::isFinishing);
        again.findViewById(R.id.tv_appointment).performClick();
        AppHost.waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }
}
