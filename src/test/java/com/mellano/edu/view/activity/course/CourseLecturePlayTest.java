/*
 * Robolectric tests that open course 5001's lecture list for user 30001 against the rule's fake
 * backend. Each test taps lecture rows, then checks which player fragment appears, which toast or
 * dialog gates playback, and what study progress the server records. openCourse fakes a wifi or
 * mobile connection, starts the detail and waits for the list. row scrolls and lays out the
 * RecyclerView by hand to find a row by its text, and play advances the main looper's clock before
 * running any progress-upload service the app started. The static OPENED list is shared state:
 * every detail opened is recorded so the @After can remove its player and unregister it and its
 * fragments from EventBus.
 */
package com.mellano.edu.view.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dravadex.yunduoketang.net.NetTikuManager;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExerciseTypeEnum;
import com.dravadex.yunduoketang.data.ModeController;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.MainActivity;
import com.mellano.edu.view.activity.FileDisplayActivity;
import com.mellano.edu.view.activity.tkTwo.YdTk2TopicActivity;
import com.mellano.edu.view.activity.tkTwo.YdTk2TopicActivityTest;
import com.mellano.edu.view.fragment.MeetVideo2Fragment;
import com.mellano.edu.view.fragment.video.VideoBjyFragment;
import com.mellano.edu.view.fragment.video.VideoCCNewFragment;
import com.mellano.edu.view.fragment.video.VideoPolyvFragment;
import com.mellano.edu.view.fragment.video.VideoWebFragment;
import com.mellano.edu.view.fragment.video.huode.YunDuoMoreSettingsDialog;

import org.json.JSONArray;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseLecturePlayTest {

    /**
     * Gives each test the fake server; tests grant purchases through backend.server and read the
     * recorded study progress from it.
     */
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /** An upload an earlier test left running holds the upload service's flag. */
    @Before
    public void noUploadRunning() {
        // The flag is static, so it outlives the previous test's services and must be reset before
        // each test.
        YunduoSubimtStudyProgresdService.isStudyProgresSyning = false;
    }

    /**
     * The players' timers run on threads of their own, and the course screens stay subscribed to
     * the app's events: both end with each test.
     */
    @After
    public void closePlayers() {
        // Each detail opened in this test, including a second one opened without signing in.
        for (MeetCourseDetailActivity detail : OPENED) {
            Fragment player = player(detail);
            if (player != null) {
                // Removes the player at once, even if the activity's state has already been saved,
                // so its teardown runs before the next test starts.
                detail.getSupportFragmentManager().beginTransaction().remove(player).commitNowAllowingStateLoss();
            }
            // Walks the detail and its whole fragment tree, so no fragment of this test stays
            // subscribed.
            unsubscribe(detail, detail.getSupportFragmentManager());
        }
        // Emptied so the next test does not touch this test's activities.
        OPENED.clear();
        // Runs the work that the removals posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every detail opened through openCourse in the current test; only closePlayers empties it.
     */
    private static final List<MeetCourseDetailActivity> OPENED = new ArrayList<>();

    /**
     * Unregisters the subscriber only if it is registered, then recurses through each fragment's
     * child fragment manager, so nested fragments are reached at any depth.
     */
    private static void unsubscribe(Object subscriber, FragmentManager fragments) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
        for (Fragment fragment : fragments.getFragments()) {
            unsubscribe(fragment, fragment.getChildFragmentManager());
        }
    }

    /** The course "Java入门" opened from the start by the signed-in user, on its lecture list. */
    static MeetCourseDetailActivity openCourse(boolean wifi) throws Exception {
        // The usual path signs in afresh and completes the profile.
        return openCourse(wifi, true);
    }

    /**
     * With signIn false, no sign-in happens and the application's existing main activity is
     * reused, so a second detail can be opened in the same test.
     */
    private static MeetCourseDetailActivity openCourse(boolean wifi, boolean signIn) throws Exception {
        MainActivity main = signIn ? MeetCourseDetailActivityTest.startSignedIn() : com.dravadex.yunduoketang.YunApplation.getMaiActivity();
        if (signIn) {
            MeetCourseDetailActivityTest.completeProfile();
        }
        // Both permissions are granted before the screen opens, so it finds them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        // A connected network of type wifi or mobile; the mobile case is what makes the gate test
        // see the non-WIFI confirm dialog.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // 5001 is the course id; the detail's name must then read "Java入门".
        ModeController.startCourseDetailActivity(main, 5001);
        MeetCourseDetailActivity detail = MeetCourseDetailActivityTest.open(MeetCourseDetailActivity.class, R.id.tv_course_name, "Java入门");
        // Recorded before anything can fail, so closePlayers still tears it down.
        OPENED.add(detail);
        // The lecture list lives on the directory tab.
        detail.findViewById(R.id.tv_tab_directory).performClick();
        // The list loads asynchronously; its first row showing means the adapter is filled.
        AppHost.waitUntil(() -> row(detail, "1.1 开发环境") != null);
        return detail;
    }

    /** The lecture list's row showing the text, scrolled into view, or null. */
    static View row(MeetCourseDetailActivity detail, String text) {
        // The list is the RecyclerView inside the first MeetVideo2Fragment in the fragment tree
        // that has a view.
        Fragment lectures = lectureList(detail.getSupportFragmentManager());
        RecyclerView list = lectures == null ? null : lectures.getView().findViewById(R.id.recyclerview);
        if (list == null || list.getAdapter() == null) {
            return null;
        }
        // A RecyclerView only has child views for rows in view, so each position is scrolled to in
        // turn and the visible children are searched after every scroll.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            // The player above leaves the list little room on the test's small screen.
            int height = Math.max(list.getHeight(), 120);
            // Measuring and laying out by hand makes the scroll take effect at once; otherwise the
            // children would still be the rows from before the scroll.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + height);
            // A row scrolled in earlier can be found again here; the first matching child is
            // returned.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (contains(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        // Returned when no row holds a TextView whose text equals the given text exactly.
        return null;
    }

    /**
     * Depth-first search of the fragment tree. A MeetVideo2Fragment that has no view yet is
     * skipped, and its children are not searched.
     */
    private static Fragment lectureList(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            Fragment found = fragment instanceof MeetVideo2Fragment ? fragment : lectureList(fragment.getChildFragmentManager());
            if (found != null && found.getView() != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * True when the view or any descendant is a TextView whose whole text equals the given text;
     * "已学完" matches only if it is a TextView's entire text.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (contains(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The player the detail shows, once it shows one of this type. */
    static <T extends Fragment> T player(MeetCourseDetailActivity detail, Class<T> type) throws InterruptedException {
        // Waits until the fragment in the player container is an instance of the type; an earlier
        // player of another type keeps the wait going.
        AppHost.waitUntil(() -> type.isInstance(detail.getSupportFragmentManager().findFragmentById(R.id.yd_fl_detail_show_view)));
        return type.cast(detail.getSupportFragmentManager().findFragmentById(R.id.yd_fl_detail_show_view));
    }

    /** Plays on: the main looper's clock moves on, and the services the app started run. */
    static void play(Duration duration) throws InterruptedException {
        // Running the due main-looper tasks across the duration stands in for playback time. The
        // sleep gives the players' own timer threads time to post their work, and the second idle
        // runs that work.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices();
    }

    static void runStartedServices() {
        // Drains the queue of started services. Only the progress-upload service is built and run,
        // with flags 0 and start id 1; any other started service is discarded.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (YunduoSubimtStudyProgresdService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(YunduoSubimtStudyProgresdService.class, started).create().startCommand(0, 1);
            }
        }
    }

    /**
     * The server's studyStatus for user 30001 on the lecture, or 0 while no progress has been
     * recorded.
     */
    private long status(long lectureId) {
        JsonObject progress = backend.server.video.progressOf(30001, lectureId);
        return progress == null ? 0 : progress.get("studyStatus").getAsLong();
    }

    /**
     * The 1.1 Polyv lecture in course 5001 reaches status 2 after three minutes of play and 3
     * after six more, and a fresh detail then marks it "已学完".
     */
    @Test
    public void aPolyvLecturePlaysAndItsProgressReachesTheServerAtTheCountAndFinishThresholds() throws Exception {
        MeetCourseDetailActivity detail = openCourse(true);
        row(detail, "1.1 开发环境").performClick();
        VideoPolyvFragment player = player(detail, VideoPolyvFragment.class);
        play(Duration.ofMillis(500));
        assertTrue(player.YdIsPlaying());

        // The full-screen button turns the screen, and turns it back from landscape.
        View fullScreen = player.getView().findViewById(R.id.iv_video_full_screen);
        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        // The configuration must really become landscape; only then does the second click turn the
        // screen back to portrait.
        RuntimeEnvironment.setQualifiers("+land");
        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");

        // Each poll runs newly started services, since an upload can be started after play has
        // returned.
        play(Duration.ofMinutes(3));
        AppHost.waitUntil(() -> {
            runStartedServices();
            return status(6101) == 2;
        });
        assertEquals(2, status(6101));

        play(Duration.ofMinutes(6));
        AppHost.waitUntil(() -> {
            runStartedServices();
            return status(6101) == 3;
        });
        assertEquals(3, status(6101));

        // Reopened without a new sign-in, so the list must come from the progress stored on the
        // server.
        MeetCourseDetailActivity again = openCourse(true, false);
        assertTrue(contains(row(again, "1.1 开发环境"), "已学完"));
    }

    @Test
    public void eachStorageTypePlaysInItsPlayerAndFilesOpenTheirPage() throws Exception {
        // Buying the course and signing its protocol lets lectures beyond the free ones play.
        backend.server.course.grantPurchase(30001, 5001);
        backend.server.courseExtras.signProtocol(30001, 5001);
        MeetCourseDetailActivity detail = openCourse(true);
        row(detail, "1.2 变量与类型").performClick();
        VideoCCNewFragment cc = player(detail, VideoCCNewFragment.class);
        play(Duration.ofSeconds(2));
        assertTrue(cc.YdIsPlaying());

        // Tapping the chapter row opens chapter three, so its lectures get rows.
        row(detail, "第三章 更多课时").performClick();
        row(detail, "3.1 百家云视频").performClick();
        VideoBjyFragment bjy = player(detail, VideoBjyFragment.class);
        play(Duration.ofSeconds(2));
        assertTrue(bjy.getCurrentTime() > 0);

        row(detail, "3.2 网页视频").performClick();
        // A web lecture carries its address in the WEB_URL argument.
        assertEquals("about:blank", player(detail, VideoWebFragment.class).getArguments().getString("WEB_URL"));

        row(detail, "3.4 音频讲解").performClick();
        // The wait ends only once the shown fragment's WEB_URL has changed from the web lecture's
        // to the audio file's.
        AppHost.waitUntil(() -> player(detail).getArguments().getString("WEB_URL").endsWith("files/9304.mp3"));
        assertEquals(backend.server.getBaseUrl() + "files/9304.mp3", player(detail).getArguments().getString("WEB_URL"));

        row(detail, "3.3 课程讲义").performClick();
        // A document lecture opens no player but starts FileDisplayActivity with a type and a file
        // address under the server's base URL.
        Intent file = AppHost.waitForStartedActivity();
        assertEquals(FileDisplayActivity.class.getName(), file.getComponent().getClassName());
        assertEquals(1004, file.getIntExtra(FileDisplayActivity.KEY_TYPE, 0));
        assertEquals(backend.server.getBaseUrl() + "files/9303.pdf", file.getStringExtra(FileDisplayActivity.KEY_URL));
    }

    /**
     * Whatever fragment the player container holds, or null when none is shown yet.
     */
    private static Fragment player(MeetCourseDetailActivity detail) {
        return detail.getSupportFragmentManager().findFragmentById(R.id.yd_fl_detail_show_view);
    }

    @Test
    public void theGateRefusesWhatMayNotPlayAndAsksOnAMobileNetwork() throws Exception {
        MeetCourseDetailActivity detail = openCourse(false);
        row(detail, "1.2 变量与类型").performClick();
        toast("请先购买课程后再观看");
        row(detail, "第三章 更多课时").performClick();
        row(detail, "3.7 测验后的视频").performClick();
        toast("您有未达标测验，请完成测验并达标后继续学习");
        row(detail, "3.8 已关闭的测验").performClick();
        toast("不允许本次测验做题");

        row(detail, "1.1 开发环境").performClick();
        Dialog confirm = AppHost.waitForDialog(ConfirmDialog.class);
        assertEquals("确认在非WIFI网络下播放吗", ((TextView) confirm.findViewById(R.id.confirm_dialog_content)).getText().toString());
        // No player may start before the dialog is answered.
        assertTrue(player(detail) == null);
        // The right button confirms, after which the Polyv player appears.
        confirm.findViewById(R.id.confirm_dialog_right).performClick();
        player(detail, VideoPolyvFragment.class);

        // With no active network the same row is refused at once with "无网络".
        shadowOf((ConnectivityManager) detail.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(detail, "1.1 开发环境").performClick();
        toast("无网络");
    }

    @Test
    public void aPassedTestLetsTheVideoAfterItPlay() throws Exception {
        MeetCourseDetailActivity detail = openCourse(true);
        row(detail, "第三章 更多课时").performClick();
        row(detail, "3.6 章节测验").performClick();
        Intent test = AppHost.waitForStartedActivity();
        // The chapter test opens the answering page with the after-test type and exercise record
        // 8801.
        assertEquals(YdTk2ExerciseTypeEnum.AFTER_TEST_CHAPTER_EXERCISE, test.getSerializableExtra("key_typeenum_code"));
        assertEquals(8801L, test.getLongExtra("key_recordId", 0));

        // The answering page hands in, first below the pass mark, then above it.
        YdTk2TopicActivity page = YdTk2TopicActivityTest.load(test);
        JsonObject answers = JsonParser.parseString("{\"exerciseId\":8801,\"answers\":[\"B\",\"B\"]}").getAsJsonObject();
        // Answers are submitted straight through the network manager, and each submission is
        // awaited before the next step.
        AppHost.await(NetTikuManager.postApiDataNoCache("question/v1/exercise/submit", answers));
        row(detail, "3.7 测验后的视频").performClick();
        toast("您有未达标测验，请完成测验并达标后继续学习");
        // JsonObject.add replaces the existing "answers" member, so the second submission sends A,
        // B for the same exercise.
        answers.add("answers", JsonParser.parseString("[\"A\",\"B\"]"));
        AppHost.await(NetTikuManager.postApiDataNoCache("question/v1/exercise/submit", answers));
        YdTk2TopicActivityTest.send(page, "submit");
        // Submitting from the page closes it.
        assertTrue(page.isFinishing());

        row(detail, "3.7 测验后的视频").performClick();
        VideoPolyvFragment player = player(detail, VideoPolyvFragment.class);
        // The lecture after the test, id 6307, now plays in the Polyv player.
        assertEquals(6307, ((YunduoLecture) player.getArguments().getSerializable("lecture")).getId());
    }

    @Test
    public void aTrialLectureStopsAtTheCoursesTrialMinutes() throws Exception {
        MeetCourseDetailActivity detail = openCourse(true);
        row(detail, "第三章 更多课时").performClick();
        row(detail, "3.5 试看视频").performClick();
        VideoPolyvFragment player = player(detail, VideoPolyvFragment.class);
        // 75 seconds is past the course's trial minute, so playback must already have been
        // stopped.
        play(Duration.ofSeconds(75));
        toast("试看1分钟已结束，加入学习后可观看完整课时");
        assertFalse(player.YdIsPlaying());
        // The stop holds the position at exactly 60000 ms, the one-minute trial limit.
        assertEquals(60000, player.YdGetCurrentPosition());
    }

    @Test
    public void theSettingsSheetTurnsOnBackgroundPlayKeepsLoopAndAutoNextApartAndAutoNextPlaysTheNextLecture() throws Exception {
        backend.server.course.grantPurchase(30001, 5001);
        backend.server.courseExtras.signProtocol(30001, 5001);
        MeetCourseDetailActivity detail = openCourse(true);
        row(detail, "1.1 开发环境").performClick();
        View ui = player(detail, VideoPolyvFragment.class).getView().findViewById(R.id.yd_blvs_video_ui);
        play(Duration.ofSeconds(1));

        ui.findViewById(R.id.iv_more_settings).performClick();
        // Each press reopens the sheet; this item turns on background audio.
        AppHost.waitForDialog(YunDuoMoreSettingsDialog.class).findViewById(R.id.ll_download_video).performClick();
        toast("已开启后台音频播放");
        assertTrue(Setting.getInstance().getBooleanSp("BACKGROUND"));
        ui.findViewById(R.id.iv_more_settings).performClick();
        // This item turns on loop play.
        AppHost.waitForDialog(YunDuoMoreSettingsDialog.class).findViewById(R.id.ll_landscape_projection_screen).performClick();
        toast("已开启循环播放");
        assertTrue(Setting.getInstance().getBooleanSp("CYCLE"));
        ui.findViewById(R.id.iv_more_settings).performClick();
        // This item turns on auto-next, which also clears the loop flag.
        AppHost.waitForDialog(YunDuoMoreSettingsDialog.class).findViewById(R.id.ll_play_audio).performClick();
        toast("已开启自动续播");
        assertTrue(Setting.getInstance().getBooleanSp("AUTO"));
        assertFalse(Setting.getInstance().getBooleanSp("CYCLE"));

        // After ten minutes 1.1 has ended, and auto-next moves on to 1.2, which plays in the CC
        // player.
        play(Duration.ofMinutes(10));
        player(detail, VideoCCNewFragment.class);
    }

    @Test
    public void aCcLectureAsksItsQuestionAtItsTimeAndPostsTheAnswer() throws Exception {
        DWIjkMediaPlayer.QUESTIONS.put("qh-cc-6102", new JSONArray("[{id: 'q1', content: 'Java的整数类型是？', showTime: 30, backSecond: 10,"
                + " answers: [{id: 'a1', content: 'int', right: true}, {id: 'a2', content: 'String', right: false}]}]"));
        try {
            backend.server.course.grantPurchase(30001, 5001);
            backend.server.courseExtras.signProtocol(30001, 5001);
            MeetCourseDetailActivity detail = openCourse(true);
            row(detail, "1.2 变量与类型").performClick();
            VideoCCNewFragment player = player(detail, VideoCCNewFragment.class);
            // 32 seconds passes the question's 30-second show time.
            play(Duration.ofSeconds(32));
            AppHost.waitUntil(() -> popup() != null && popup().isShowing());
            assertFalse(player.YdIsPlaying());
            View question = popup().getContentView();
            assertTrue(contains(question, "Java的整数类型是？"));
            find(question, "int").performClick();
            find(question, "提交").performClick();
            // The answer is recorded as key, question id, answer id and whether it is right.
            assertEquals("qh-cc-6102:q1:a1:true", DWIjkMediaPlayer.ANSWERS.get(0));
            find(question, "继续播放").performClick();
            AppHost.waitUntil(player::YdIsPlaying);
            assertTrue(player.YdIsPlaying());
        } finally {
            DWIjkMediaPlayer.QUESTIONS.clear();
            DWIjkMediaPlayer.ANSWERS.clear();
        }
    }

    /**
     * The latest PopupWindow the shadow application has seen; a stale one may still be returned,
     * hence the isShowing check.
     */
    private static android.widget.PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The first view, in depth-first order, that is a TextView whose whole text equals the given
     * text, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only the latest toast is compared, so an expected toast that a later one replaced will not
     * be seen.
     */
    private static void toast(String text) throws InterruptedException {
        AppHost.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
