/*
 * Covers the exam introduction screen of the second-generation question bank, reached from 我的考试,
 * from a direct intent or from a MainActivity deep link. The tests check the refusals run when the
 * join button is tapped and the pay-for-marking path. Between taps they edit the fake exam held by
 * TikuEndpoints, and each tap sees the change. Exams are taken by calling the join and submit
 * endpoints directly, as the answering page would. Introductions built by open are kept in opened
 * and taken through pause, stop and destroy afterwards.
 */
package com.mellano.edu.view.activity.tkTwo.myexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.basemodule.router.RouterPathConfig;
import com.dravadex.yunduoketang.net.NetTikuManager;
import com.dravadex.yunduoketang.server.TikuEndpoints;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExerciseTypeEnum;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.MainActivity;
import com.mellano.edu.view.activity.PerfectInfoActivityTest;
import com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest;
import com.mellano.edu.view.activity.login.LoginNewActivity;
import com.mellano.edu.view.activity.mine.SettingActivity;
import com.mellano.edu.view.activity.tkTwo.YdTk2PaperDeleteActivity;
import com.mellano.edu.view.activity.tkTwo.YdTk2TopicActivity;
import com.mellano.edu.view.fragment.tkTwo.TikuTabTest;
import com.mellano.edu.view.fragment.tkTwo.YdTk2MySubjectItemFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YdTk2ExamIntroduceActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /** The introductions opened, destroyed after the test so that they leave the EventBus. */
    private final List<ActivityController<YdTk2ExamIntroduceActivity>> opened = new ArrayList<>();

    @After
    public void destroyIntroductions() {
        for (ActivityController<YdTk2ExamIntroduceActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Builds the introduction and waits until its score line is filled, which shows the exam
     * details have loaded, so callers can read any field at once.
     */
    private YdTk2ExamIntroduceActivity open(Intent intent) throws InterruptedException {
        ActivityController<YdTk2ExamIntroduceActivity> controller = Robolectric.buildActivity(YdTk2ExamIntroduceActivity.class, intent).setup();
        opened.add(controller);
        YdTk2ExamIntroduceActivity intro = controller.get();
        AppHost.waitUntil(() -> text(intro, R.id.yd_tk2_text_introduce_score).length() > 0);
        return intro;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps 参加考试 with nothing missing in the profile: the pre-join checks run; returns their toast. */
    private static String checkAndWaitForToast(YdTk2ExamIntroduceActivity intro) throws InterruptedException {
        // The toast record is cleared first, so the wait ends only on the toast this tap produces,
        // not on an earlier one.
        ShadowToast.reset();
        intro.findViewById(R.id.yd_tk2_btn_right_action).performClick();
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The answering page's part: the page posts the user's answers on hand-in. */
    private static void answer(long recordId, String... answers) throws InterruptedException {
        // Builds {recordId, answers:[...]}; for example answer(9001, "A") sends
        // {"recordId":9001,"answers":["A"]}.
        JsonObject json = new JsonObject();
        json.addProperty("recordId", recordId);
        JsonArray list = new JsonArray();
        for (String answer : answers) {
            list.add(answer);
        }
        json.add("answers", list);
        AppHost.await(NetTikuManager.postApiDataNoCache("question/api/v1/front/exam/submit", json));
    }

    /**
     * Joins an exam and returns the record id held in the reply's data field, which is the id
     * answer hands in.
     */
    private static long join(long examId, int examType, long paperId) throws InterruptedException {
        JsonObject json = new JsonObject();
        json.addProperty("examId", examId);
        json.addProperty("examType", examType);
        json.addProperty("paperId", paperId);
        String reply = AppHost.await(NetTikuManager.postApiDataNoCache("question/api/v1/front/exam/joinExam", json)).body();
        return JsonParser.parseString(reply).getAsJsonObject().get("data").getAsLong();
    }

    @Test
    public void myExamsOpenTheIntroductionAndJoiningOpensTheAnsweringPage() throws Exception {
        // User 30002 has filled in the profile that exams ask for; with no subject chosen yet the
        // list holds the exams of every subject.
        YdTk2MySubjectItemFragment tab = TikuTabTest.openTab(backend.server, 30002);
        tab.getView().findViewById(R.id.yd_tk2_id_my_exam).performClick();
        YdTk2MyExamActivity exams = Robolectric.buildActivity(YdTk2MyExamActivity.class, AppHost.waitForStartedActivity()).setup().get();
        LinearLayout list = exams.findViewById(R.id.yd_tk2_id_list);
        // Two exams are listed, and the first is the certificate exam still waiting to be taken.
        AppHost.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("会计基础结业考试\n证书考试  待考试", ((TextView) list.getChildAt(0)).getText().toString());

        list.getChildAt(0).performClick();
        YdTk2ExamIntroduceActivity intro = open(AppHost.waitForStartedActivity());
        assertEquals("证书考试", text(intro, R.id.title));
        assertTrue(text(intro, R.id.yd_tk2_text_introduce_title).startsWith("会计基础结业考试"));
        assertEquals("时长:60分钟   总分:100分", text(intro, R.id.yd_tk2_text_introduce_time));
        assertEquals("合格分:60分   最高分:0分  平均分:0分", text(intro, R.id.yd_tk2_text_introduce_score));
        // Before any attempt the left button, which later opens the records, is hidden.
        assertEquals(View.GONE, intro.findViewById(R.id.yd_tk2_btn_left_action).getVisibility());

        // With every check passed, joining starts YdTk2TopicActivity as a certificate exam with
        // record 9001 and closes the introduction.
        intro.findViewById(R.id.yd_tk2_btn_right_action).performClick();
        Intent topic = AppHost.waitForStartedActivity();
        assertEquals(YdTk2TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(YdTk2ExerciseTypeEnum.EXAM_CERT_EXERCISE, topic.getSerializableExtra("key_typeenum_code"));
        assertEquals(9001L, topic.getLongExtra("key_recordId", 0));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void checkResultRefusesEachFailedPreJoinCheckInOrder() throws Exception {
        TikuTabTest.openTab(backend.server, 30001);
        // exam(801) gives the server's live JSON for the exam, so the edits below change what
        // later requests receive.
        TikuEndpoints tiku = TikuEndpoints.of(backend.server);
        JsonObject exam = tiku.exam(801);
        // examId goes in as a String extra and examType as an int, the same types the deep link
        // carries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YdTk2ExamIntroduceActivity.class)
                .putExtra("examId", "801").putExtra("examType", 1);

        YdTk2ExamIntroduceActivity intro = open(intent);
        // User 30001 lacks a required profile field: joining asks for it first.
        intro.findViewById(R.id.yd_tk2_btn_right_action).performClick();
        AppHost.waitForDialog(ConfirmDialog.class);
        // Nothing is started while the profile prompt is up.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        MeetCourseDetailActivityTest.completeProfile();
        // With questionTypeNumber 0 on the first section the paper has no questions; a fresh
        // introduction is opened so it loads the changed data.
        exam.getAsJsonArray("introduceDTOList").get(0).getAsJsonObject().addProperty("questionTypeNumber", 0);
        assertEquals("该试卷暂无试题", checkAndWaitForToast(open(intent)));
        exam.getAsJsonArray("introduceDTOList").get(0).getAsJsonObject().addProperty("questionTypeNumber", 2);
        intro = open(intent);
        // From here the same introduction is reused: with publishStatus 1 the tap gets the
        // not-started toast, and with 2 it passes that check.
        exam.addProperty("publishStatus", 1);
        assertEquals("考试未开始", checkAndWaitForToast(intro));
        exam.addProperty("publishStatus", 2);
        // paperDelete 1 starts YdTk2PaperDeleteActivity instead of a toast, so this check comes
        // after the publish status check.
        exam.addProperty("paperDelete", 1);
        intro.findViewById(R.id.yd_tk2_btn_right_action).performClick();
        assertEquals(YdTk2PaperDeleteActivity.class.getName(), AppHost.waitForStartedActivity().getComponent().getClassName());
        exam.addProperty("paperDelete", 0);
        // A start time in the future gives the not-started toast again and an end time in the past
        // gives the ended toast; the end is then set far ahead so later checks are reached.
        exam.addProperty("startTime", "2098-01-01 00:00");
        assertEquals("考试未开始", checkAndWaitForToast(intro));
        exam.addProperty("startTime", "2020-01-01 00:00");
        exam.addProperty("endTime", "2021-01-01 00:00");
        assertEquals("考试已结束", checkAndWaitForToast(intro));
        exam.addProperty("endTime", "2099-12-31 23:59");

        // A first attempt checks the qualification too.
        exam.add("qualifiedUsers", new JsonArray());
        // An empty qualifiedUsers list refuses the user, and nothing is started.
        assertEquals("您未获得考试资格", checkAndWaitForToast(intro));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A second attempt after a failed one: qualification, then the class study.
        answer(join(801, 1, 901), "B", "B");
        assertEquals("您未获得考试资格", checkAndWaitForToast(intro));
        // Adding user 30001 to qualifiedUsers passes that check, and an empty studyOverUsers list
        // then refuses for unfinished course study.
        exam.add("qualifiedUsers", JsonParser.parseString("[30001]"));
        exam.add("studyOverUsers", new JsonArray());
        assertEquals("请先完成课程的学习再参加考试", checkAndWaitForToast(intro));
        // totalExamCount 1 refuses now that one attempt exists; with 0 the next tap no longer gets
        // this refusal.
        exam.addProperty("totalExamCount", 1);
        assertEquals("很抱歉，您考试次数已用完", checkAndWaitForToast(intro));

        exam.addProperty("totalExamCount", 0);
        // A second attempt answered A, C passes, after which the join tap reports the exam as
        // already passed.
        answer(join(801, 1, 901), "A", "C");
        assertEquals("您已通过考试", checkAndWaitForToast(intro));
        // The user's record is reachable from the introduction once the exam was taken.
        YdTk2ExamIntroduceActivity again = open(intent);
        // The left button shows only after the records load, so the wait uses isShown.
        AppHost.waitUntil(() -> again.findViewById(R.id.yd_tk2_btn_left_action).isShown());
        again.findViewById(R.id.yd_tk2_btn_left_action).performClick();
        Intent records = AppHost.waitForStartedActivity();
        assertEquals(YdTk2ExamRecordActivity.class.getName(), records.getComponent().getClassName());
        YdTk2ExamRecordActivity recordList = Robolectric.buildActivity(YdTk2ExamRecordActivity.class, records).setup().get();
        LinearLayout rows = recordList.findViewById(R.id.yd_tk2_id_list);
        // The two attempts give two records, and the first row is record 9002 with a score of 100.
        AppHost.waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("考试记录 9002\n得分:100分", ((TextView) rows.getChildAt(0)).getText().toString());
    }

    @Test
    public void aPayExamsMarkingOpensTheResultOnlyOnceTheGrantedPaymentIsThere() throws Exception {
        YdTk2MySubjectItemFragment tab = TikuTabTest.openTab(backend.server, 30001);
        // User 30001 joins pay-marking exam 802 as type 3 with paper 902 and hands in B while
        // still signed in.
        answer(join(802, 3, 902), "B");
        // Signed out in the settings, the user opens the exam and signs in from it again.
        ARouter.getInstance().build(RouterPathConfig.YD_SettingActivity).navigation(tab.getActivity());
        Robolectric.buildActivity(SettingActivity.class, AppHost.waitForStartedActivity()).setup().get()
                .findViewById(R.id.setting_logout).performClick();
        YdTk2ExamIntroduceActivity intro = open(new Intent(RuntimeEnvironment.getApplication(), YdTk2ExamIntroduceActivity.class)
                .putExtra("examId", "802").putExtra("examType", 3));
        // Signed out, the score line has no pass mark part.
        assertEquals("最高分:0分  平均分:0分", text(intro, R.id.yd_tk2_text_introduce_score));
        // Tapping join while signed out leads to the login screen, where the shared helper signs
        // in again.
        intro.findViewById(R.id.yd_tk2_btn_right_action).performClick();
        PerfectInfoActivityTest.signInOnLoginScreen("13800000001", "qh123456");

        // The first intent started after sign-in is the pay screen, carrying record 9001, and
        // YdTk2MyExamActivity is started after it.
        Intent payIntent = AppHost.waitForStartedActivity();
        // Opened signed out, the introduction goes back to 我的考试 as it closes.
        assertEquals(YdTk2MyExamActivity.class.getName(), AppHost.waitForStartedActivity().getComponent().getClassName());
        assertEquals(9001L, payIntent.getLongExtra("key_recordId", 0));
        YdTk2ExamPayActivity pay = Robolectric.buildActivity(YdTk2ExamPayActivity.class, payIntent).setup().get();
        // The pay screen loads the marking order as unpaid, and checking then only toasts that
        // marking has not been paid.
        AppHost.waitUntil(() -> text(pay, R.id.yd_simple_info_text).contains("未支付"));
        pay.findViewById(R.id.yd_tk2_id_pay_check).performClick();
        AppHost.waitUntil(() -> "尚未支付批卷费用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("尚未支付批卷费用", ShadowToast.getTextOfLatestToast());

        // Once the marking payment for user 30001 and record 9001 is granted, checking starts the
        // result screen and finishes the pay screen.
        TikuEndpoints.of(backend.server).grantMarkPayment(30001, 9001);
        pay.findViewById(R.id.yd_tk2_id_pay_check).performClick();
        YdTk2ExamResultActivity result = Robolectric.buildActivity(YdTk2ExamResultActivity.class,
                AppHost.waitForStartedActivity()).setup().get();
        assertTrue(pay.isFinishing());
        AppHost.waitUntil(() -> text(result, R.id.yd_simple_info_text).contains("得分"));
        assertTrue(text(result, R.id.yd_simple_info_text).endsWith("经济基础付费批卷考试\n得分：100分"));
    }

    @Test
    public void aDeepLinkOpensTheExamAndAVisitorIsSentToLoginThenToTheirExams() throws Exception {
        TikuTabTest.openTab(backend.server, 0);
        // MainActivity, given KEY_IS_FIND_TAB_BY_NAME and the exam extras, starts the introduction
        // with examId still the string 802.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.KEY_IS_FIND_TAB_BY_NAME, true).putExtra("examId", "802").putExtra("examType", 3);
        Robolectric.buildActivity(MainActivity.class, link).setup();
        Intent introIntent = AppHost.waitForStartedActivity();
        assertEquals("802", introIntent.getStringExtra("examId"));
        YdTk2ExamIntroduceActivity intro = open(introIntent);

        // A visitor's join tap starts LoginNewActivity, and leaving the introduction by the
        // toolbar's back then starts 我的考试.
        intro.findViewById(R.id.yd_tk2_btn_right_action).performClick();
        assertEquals(LoginNewActivity.class.getName(), AppHost.waitForStartedActivity().getComponent().getClassName());
        intro.findViewById(R.id.toolbar_left).performClick();
        assertEquals(YdTk2MyExamActivity.class.getName(), AppHost.waitForStartedActivity().getComponent().getClassName());
    }
}
