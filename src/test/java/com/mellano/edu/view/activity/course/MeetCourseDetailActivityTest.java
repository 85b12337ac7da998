/*
 * Provides the shared steps the other course tests import, and tests the course detail screen with
 * them. startSignedIn logs the seed account in, and completeProfile saves the profile directly
 * through the API. open turns the last started intent into a running activity and waits for a
 * given text, and rows forces a layout so that list rows exist. The tests chain these from sign-in
 * to the detail screen and then drive its bottom bar, directory tabs and lists for free, paid,
 * packaged and one-to-one courses.
 */
package com.mellano.edu.view.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.cache.CacheMode;
import com.dravadex.yunduoketang.data.ModeController;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.MainActivity;
import com.mellano.edu.view.activity.PayNewActivity;
import com.mellano.edu.view.activity.coursePackage.CoursePackageDetailActivity;
import com.mellano.edu.view.activity.login.LoginNewActivity;
import com.mellano.edu.view.fragment.CourseListFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeetCourseDetailActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /** The app started and the seed user signed in on its login screen. */
    public static MainActivity startSignedIn() throws InterruptedException {
        // The login screen is started from the main activity and then built from the captured
        // intent, because Robolectric does not launch it.
        MainActivity main = AppHost.startApp();
        ModeController.startLoginActivity(main);
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, AppHost.waitForStartedActivity()).setup().get();
        // The fields are filled only after the tv_toLogin link is shown.
        AppHost.waitUntil(() -> login.findViewById(R.id.tv_toLogin).isShown());
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("qh123456");
        ((CheckBox) login.findViewById(R.id.yd_cb_agreed)).setChecked(true);
        // The agreement box is ticked before the tap. A successful login finishes the screen.
        login.findViewById(R.id.btn_next).performClick();
        AppHost.waitUntil(login::isFinishing);
        // Callers rely on this id: the other tests grant purchases to 30001.
        assertEquals(30001, Setting.getInstance().getUserId());
        return main;
    }

    /** The signed-in user's profile completed, as the profile screen saves it. */
    public static void completeProfile() throws InterruptedException {
        // Builds the request body from BasicBean's common parameters plus the current token, so it
        // must run after startSignedIn has stored a token.
        JsonObject params = BasicBean.newInstance(YunApplation.context);
        params.addProperty("token", Setting.getInstance().getToken());
        JsonArray fields = new JsonArray();
        // Three field codes and their values go into the fields array as objects of fieldCode and
        // value.
        String[][] values = {{"name", "李明"}, {"mobile", "13800000001"}, {"identityCard", "110101200001010011"}};
        for (String[] value : values) {
            JsonObject field = new JsonObject();
            field.addProperty("fieldCode", value[0]);
            field.addProperty("value", value[1]);
            fields.add(field);
        }
        params.add("fields", fields);
        // await blocks until the call returns. A body containing flag 0 counts as saved, and
        // anything else fails the test.
        assertTrue(AppHost.await(NetManager.getApiData("student/saveStuPerfectInfo", params, CacheMode.NO_CACHE)).body().contains("\"flag\":0"));
    }

    /** The activity the app started last, run up, once its text view shows the text. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Class<T> type, int textId, String text) throws InterruptedException {
        // If the last started activity is not of the expected class, the assertion fails before
        // anything is built.
        Intent intent = AppHost.waitForStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The assertion after the wait reports both values if they still differ.
        AppHost.waitUntil(() -> text.equals(text(activity, textId)));
        assertEquals(text, text(activity, textId));
        return activity;
    }

    /**
     * Returns null when the id is absent or not a TextView. Callers that compare with
     * "expected".equals(...) then get false instead of an exception.
     */
    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    @Test
    public void aFreeCourseIsJoinedFromTheBottomBarAndItsLecturesCanBeStudied() throws Exception {
        MainActivity main = startSignedIn();
        ModeController.startCourseDetailActivity(main, 5001);
        MeetCourseDetailActivity detail = open(MeetCourseDetailActivity.class, R.id.tv_course_name, "Java入门");
        // An unbought free course starts with the join label and the not-bought state.
        AppHost.waitUntil(() -> "加入学习".equals(text(detail, R.id.tv_appointment)));
        assertEquals("未购买", text(detail, R.id.tv_course_buy_state));

        // With the profile incomplete, the first tap only raises the profile prompt. The prompt is
        // dismissed and the profile is saved through the API instead.
        detail.findViewById(R.id.tv_appointment).performClick();
        ConfirmDialog profile = AppHost.waitForDialog(ConfirmDialog.class);
        assertEquals("请完善信息", ((TextView) profile.findViewById(R.id.confirm_dialog_content)).getText().toString());
        profile.dismiss();
        completeProfile();
        // Idling the main looper for a second lets the work queued by the dismissal run before the
        // second tap.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The second tap joins the course: the state becomes 已购买 and the button becomes 开始学习.
        detail.findViewById(R.id.tv_appointment).performClick();
        AppHost.waitUntil(() -> "已购买".equals(text(detail, R.id.tv_course_buy_state)));
        assertEquals("已购买", text(detail, R.id.tv_course_buy_state));
        AppHost.waitUntil(() -> "开始学习".equals(text(detail, R.id.tv_appointment)));
        assertEquals("开始学习", text(detail, R.id.tv_appointment));
        // After joining, the directory fragment reports a non-null unfinished video.
        assertTrue(detail.getPresenter().getmDirectoryFragment().getUnFinishVideo() != null);
    }

    @Test
    public void aPaidCourseGoesToThePayPageAndStaysUnpaid() throws Exception {
        MainActivity main = startSignedIn();
        completeProfile();
        ModeController.startCourseDetailActivity(main, 5002);
        MeetCourseDetailActivity detail = open(MeetCourseDetailActivity.class, R.id.tv_course_name, "考研数学直播班");
        // Course 5002 is priced, so the buy bar shows ￥ 199 and is visible.
        AppHost.waitUntil(() -> "￥ 199".equals(text(detail, R.id.tv_buy_price)));
        assertTrue(detail.findViewById(R.id.li_buy).isShown());
        AppHost.waitUntil(() -> detail.findViewById(R.id.ll_directory_tabs) != null);
        ((ViewGroup) detail.findViewById(R.id.ll_directory_tabs)).getChildAt(1).performClick();
        View live = detail.getPresenter().getmDirectoryFragment().getCurrentFragment().getView();
        AppHost.waitUntil(() -> rows(live.findViewById(R.id.recyclerview0)).getChildCount() == 1
                && rows(live.findViewById(R.id.recyclerview1)).getChildCount() == 2
                && rows(live.findViewById(R.id.recyclerview2)).getChildCount() == 1);
        assertEquals(1, rows(live.findViewById(R.id.recyclerview0)).getChildCount());
        assertEquals(2, rows(live.findViewById(R.id.recyclerview1)).getChildCount());
        assertEquals(1, rows(live.findViewById(R.id.recyclerview2)).getChildCount());

        // The buy bar starts PayNewActivity with comId 7002, classTypeId 5002 and GOTO_LBF_PAY set
        // to COURSE_STATE, all as strings.
        detail.findViewById(R.id.li_buy).performClick();
        Intent pay = AppHost.waitForStartedActivity();
        assertEquals(PayNewActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("7002", pay.getStringExtra("comId"));
        assertEquals("5002", pay.getStringExtra("classTypeId"));
        assertEquals("COURSE_STATE", pay.getStringExtra("GOTO_LBF_PAY"));

        // Nothing was paid, so the reopened course still shows 未购买.
        ModeController.startCourseDetailActivity(main, 5002);
        MeetCourseDetailActivity again = open(MeetCourseDetailActivity.class, R.id.tv_course_name, "考研数学直播班");
        assertEquals("未购买", text(again, R.id.tv_course_buy_state));
    }

    @Test
    public void buyingWithAnIncompleteProfileShowsWhatTheCoursesProtocolAsks() throws Exception {
        MainActivity main = startSignedIn();
        // Course 5003 is opened without completeProfile, so the buy tap shows the one-to-one
        // profile prompt.
        ModeController.startCourseDetailActivity(main, 5003);
        MeetCourseDetailActivity detail = open(MeetCourseDetailActivity.class, R.id.tv_course_name, "考研英语一对一");
        AppHost.waitUntil(() -> detail.findViewById(R.id.li_buy).isShown());
        detail.findViewById(R.id.li_buy).performClick();
        assertEquals("购买一对一课程前请先完善个人信息", ((TextView) AppHost.waitForDialog(ConfirmDialog.class).findViewById(R.id.confirm_dialog_content)).getText().toString());
    }

    @Test
    public void aCourseIsCollectedAndUncollectedFromTheBottomBar() throws Exception {
        MainActivity main = startSignedIn();
        ModeController.startCourseDetailActivity(main, 5003);
        MeetCourseDetailActivity detail = open(MeetCourseDetailActivity.class, R.id.tv_course_name, "考研英语一对一");
        AppHost.waitUntil(() -> "收藏".equals(text(detail, R.id.tv_collect_state)));
        // Collecting flips the label and shows a toast. A newly built detail then reads 已收藏, so
        // the state does not live only in the first screen.
        detail.findViewById(R.id.li_collect).performClick();
        AppHost.waitUntil(() -> "已收藏".equals(text(detail, R.id.tv_collect_state)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        ModeController.startCourseDetailActivity(main, 5003);
        // open waits on the collect label here instead of the title, because the saved state is
        // what is checked.
        MeetCourseDetailActivity again = open(MeetCourseDetailActivity.class, R.id.tv_collect_state, "已收藏");
        again.findViewById(R.id.li_collect).performClick();
        AppHost.waitUntil(() -> "收藏".equals(text(again, R.id.tv_collect_state)));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPackageTappedInTheCourseTabOpensItsDetailAndItsCoursesWithinIt() throws Exception {
        // The package list in the course tab must hold exactly one package before it is tapped.
        MainActivity main = CourseListFragmentTest.openCourseTab();
        RecyclerView packages = main.findViewById(R.id.course_package_list);
        AppHost.waitUntil(() -> rows(packages).getChildCount() == 1);
        assertEquals("考研全程套餐", ((TextView) packages.getChildAt(0).findViewById(R.id.item_course_name)).getText().toString());
        rows(packages).getChildAt(0).performClick();
        CoursePackageDetailActivity pkg = open(CoursePackageDetailActivity.class, R.id.tv_meet_hint, "考研全程套餐  ￥ 999");
        RecyclerView courses = pkg.findViewById(R.id.rv_meet_list);
        // The list is measured and laid out by hand, as rows does, so its two course rows exist
        // before they are counted.
        courses.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        courses.layout(0, 0, 1080, 1920);
        assertEquals(2, courses.getChildCount());
        // The second course row opens the detail of 5003, and the package id 6001 rides along as
        // COURSE_PKG_ID.
        courses.getChildAt(1).performClick();

        MeetCourseDetailActivity detail = open(MeetCourseDetailActivity.class, R.id.tv_course_name, "考研英语一对一");
        assertEquals(5003, detail.getClassTypeId());
        assertEquals(6001, detail.getIntent().getIntExtra("COURSE_PKG_ID", 0));
    }

    /** Lays the list out and returns its rows. */
    public static RecyclerView rows(RecyclerView list) {
        // A fixed exact size of 1080x1920 makes RecyclerView attach only the rows that fit, so
        // longer lists would show just their first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aBookedOneToOneLessonIsCancelledInTheTemplateTwoDetail() throws Exception {
        // With the detail template set to 2, the course opens in MeetCourseDetail2Activity rather
        // than MeetCourseDetailActivity.
        backend.server.course.grantPurchase(30001, 5003);
        backend.server.setCourseDetailTemplate(1001, 2);
        MainActivity main = startSignedIn();
        completeProfile();

        ModeController.startCourseDetailActivity(main, 5003);
        MeetCourseDetail2Activity detail = open(MeetCourseDetail2Activity.class, R.id.tv_course_name, "考研英语一对一");
        AppHost.waitUntil(() -> "立即约课".equals(text(detail, R.id.tv_appointment)));
        detail.findViewById(R.id.tv_appointment).performClick();
        // Booking goes through two screens: the first teacher row, then the first time row.
        // Choosing a time finishes that screen with a success toast.
        MeetMainActivity meetMain = open(MeetMainActivity.class, R.id.tv_meet_hint, "请选择老师");
        rows(meetMain.findViewById(R.id.rv_meet_list)).getChildAt(0).performClick();
        MeetMainTeacherTimeActivity times = open(MeetMainTeacherTimeActivity.class, R.id.tv_meet_hint, "请选择时间");
        rows(times.findViewById(R.id.rv_meet_list)).getChildAt(0).performClick();
        AppHost.waitUntil(times::isFinishing);
        assertEquals("约课成功", ShadowToast.getTextOfLatestToast());

        ModeController.startCourseDetailActivity(main, 5003);
        MeetCourseDetail2Activity again = open(MeetCourseDetail2Activity.class, R.id.tv_course_name, "考研英语一对一");
        // In the reopened detail, the second tab lists the booked lesson with its cancel control
        // shown.
        ViewGroup tabs = again.findViewById(R.id.ll_detail_tabs);
        AppHost.waitUntil(() -> tabs.getChildCount() > 1);
        tabs.getChildAt(1).performClick();
        RecyclerView lessons = again.findViewById(R.id.recyclerview);
        AppHost.waitUntil(() -> rows(lessons).getChildCount() == 1);
        View cancel = lessons.getChildAt(0).findViewById(R.id.tv_cancel_meet);
        assertTrue(cancel.isShown());
        cancel.performClick();
        // The cancel popup is a plain Dialog taken as the latest one shown. A reason is typed
        // before confirming, and the popup closes on success.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_cancel_reason)).setText("临时有事");
        popup.findViewById(R.id.tv_cancel_confirm).performClick();
        AppHost.waitUntil(() -> !popup.isShowing());
        assertEquals("取消约课成功", ShadowToast.getTextOfLatestToast());
    }
}
