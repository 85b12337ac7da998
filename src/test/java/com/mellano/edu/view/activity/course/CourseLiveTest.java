/*
 * Robolectric tests that enter course 5001's live lessons from the detail's live tab, one lesson
 * per live platform. Each checks the intent started for the room or replay and the messages the
 * statistics socket sent to the fake backend. connect signs in and builds the socket service from
 * its started intent, then waits for its auth message. tap opens a detail and taps a lesson row in
 * one of three lists, and enter adds the replay setup, the part choice and the report check. The
 * detail and statistics controllers are fields shared by the helpers, the leaving test and the
 * @After.
 */
package com.mellano.edu.view.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.data.ModeController;
import com.google.gson.JsonObject;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.MainActivity;
import com.mellano.edu.view.activity.PerfectInfoActivityTest;
import com.mellano.edu.view.activity.mine.ModifyPWdActivity;
import com.sollavo.yunduoketang.ydappstatistics.service.JWebSocketClientService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import livesdk.LiveRoomActivity;

/**
 * The live lessons of the course 5001 (one per live platform) entered from its detail: the room
 * or replay each platform's SDK was asked to open, and what the statistics socket received.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseLiveTest {

    /**
     * Holds the fake server, whose course data, purchases and received statistics messages the
     * tests drive and read.
     */
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /**
     * The detail most recently opened by tap; each tap replaces it.
     */
    private ActivityController<MeetCourseDetailActivity> detail;
    /**
     * Set only when connect finds the socket service among the started services; otherwise null.
     */
    private ServiceController<JWebSocketClientService> statistics;

    /** The socket's service closes, so that it leaves the next test's app alone. */
    @After
    public void closeStatistics() {
        if (statistics != null) {
            statistics.destroy();
        }
    }

    /** Signed in with a complete profile, the course joined, the statistics socket connected. */
    private MainActivity start() throws InterruptedException {
        // User 30001 buys course 5001 and signs its protocol before signing in.
        backend.server.course.grantPurchase(30001, 5001);
        backend.server.courseExtras.signProtocol(30001, 5001);
        return connect();
    }

    private MainActivity connect() throws InterruptedException {
        MainActivity main = MeetCourseDetailActivityTest.startSignedIn();
        MeetCourseDetailActivityTest.completeProfile();
        // Drains the started services and builds only the socket service, with flags 0 and start
        // id 1.
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (JWebSocketClientService.class.getName().equals(service.getComponent().getClassName())) {
                statistics = Robolectric.buildService(JWebSocketClientService.class, service).create().startCommand(0, 1);
            }
        }
        // Exactly one auth message means the socket connected once.
        AppHost.waitUntil(() -> messages("NETTY_AUTH_REQ") == 1);
        return main;
    }

    /** Taps the lesson in the section (0 today, 1 later, 2 past) of the detail's live tab. */
    private void tap(MainActivity main, int section, String lesson) throws InterruptedException {
        ModeController.startCourseDetailActivity(main, 5001);
        // The detail is built from the intent ModeController started, not from a fresh intent.
        detail = Robolectric.buildActivity(MeetCourseDetailActivity.class, AppHost.waitForStartedActivity()).setup();
        AppHost.waitUntil(() -> detail.get().findViewById(R.id.ll_directory_tabs) != null);
        ((ViewGroup) detail.get().findViewById(R.id.ll_directory_tabs)).getChildAt(1).performClick();
        // The directory fragment's current fragment is the live tab after the tap on tab child 1.
        View live = detail.get().getPresenter().getmDirectoryFragment().getCurrentFragment().getView();
        // The section indexes this array, so only 0, 1 and 2 are valid.
        RecyclerView list = live.findViewById(new int[]{R.id.recyclerview0, R.id.recyclerview1, R.id.recyclerview2}[section]);
        // Rows load asynchronously; the wait ends when a child shows the lesson name.
        AppHost.waitUntil(() -> row(list, lesson) != null);
        row(list, lesson).performClick();
    }

    /**
     * Matches tv_lesson_name exactly, over the list's current children only, and returns the first
     * match or null.
     */
    private static View row(RecyclerView list, String lesson) {
        MeetCourseDetailActivityTest.rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (lesson.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_lesson_name)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Taps the lesson (after its move to yesterday for a replay) and returns the room it opened,
     * once the socket received the room message; part picks the replay part where there are
     * several.
     */
    private Intent enter(MainActivity main, int section, String lesson, long lessonId, boolean replay, int part)
            throws InterruptedException {
        // For a replay the section argument is ignored: the moved lesson is looked up in section
        // 2.
        if (replay) {
            backend.server.course.moveLesson(String.valueOf(lessonId), -1, "19:00", "21:00");
        }
        tap(main, replay ? 2 : section, lesson);
        // A part of -1 means no part dialog is expected.
        if (part >= 0) {
            choose(part);
        }
        Intent room = AppHost.waitForStartedActivity();
        // The report's type follows the mode: replay-in or live-in.
        reported(replay ? "NETTY_REPLAY_IN_REQ" : "NETTY_LIVE_IN_REQ", lessonId);
        assertEquals(replay ? "replay" : "live", room.getStringExtra(LiveRoomActivity.KEY_MODE));
        return room;
    }

    /** Chooses the replay's part in the detail's replay dialog. */
    private static void choose(int part) throws InterruptedException {
        AlertDialog dialog = AppHost.waitForDialog(AlertDialog.class);
        // Each multi-part replay here has exactly two parts.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        // Position and id are both the part index, so part 1 picks the second entry.
        dialog.getListView().performItemClick(null, part, part);
    }

    /** Gives a message on its way time to reach the socket. */
    private static void settle() throws InterruptedException {
        // Fifteen rounds of idle and 20 ms sleep, about 300 ms in all.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private int messages(String type) {
        return list(type).size();
    }

    /**
     * Keeps only the messages of the type, in the order the server received them.
     */
    private List<JsonObject> list(String type) {
        List<JsonObject> all = backend.server.getStatisticsMessages();
        all.removeIf(m -> !type.equals(m.get("type").getAsString()));
        return all;
    }

    /** The socket received the room message of the lesson, with the course as class type. */
    private void reported(String type, long lessonId) throws InterruptedException {
        AppHost.waitUntil(() -> messages(type) > 0);
        // The last message of the type is checked, so a second entry to the same lesson is judged
        // by its own report.
        JsonObject message = list(type).get(messages(type) - 1);
        assertEquals(lessonId, message.get("classLessonId").getAsLong());
        assertEquals(5001, message.get("classType").getAsLong());
    }

    @Test
    public void bjyBigClassLiveUnderTheSignedInUserAndReplay() throws Exception {
        // Purchase and protocol are granted to user 30002, the user signed in below.
        backend.server.course.grantPurchase(30002, 5001);
        backend.server.courseExtras.signProtocol(30002, 5001);
        MainActivity main = connect();
        PerfectInfoActivityTest.signIn(main, "13800000002", "qh654321");
        // 30002's password is old: the app opens the password page first.
        assertEquals(ModifyPWdActivity.class.getName(), AppHost.waitForStartedActivity().getComponent().getClassName());
        // Section 0 is today's list; -1 means no replay part dialog.
        Intent live = enter(main, 0, "百家云大班课", 7301, false, -1);
        assertEquals("bjy", live.getStringExtra(LiveRoomActivity.KEY_VENDOR));
        assertEquals("21001", live.getStringExtra("roomId"));
        assertEquals("王同学", live.getStringExtra("userName"));
        assertEquals("30002", live.getStringExtra("userNumber"));
        assertFalse(live.getStringExtra("sign").isEmpty());
        assertEquals("2", live.getStringExtra("roomType"));
        assertEquals("false", live.getStringExtra("speakQueuePlaceholder"));
        assertEquals("qh", live.getStringExtra("environment"));
        // The replay of the same lesson carries its own playback token.
        assertEquals("bjy-pb-21001", enter(main, 0, "百家云大班课", 7301, true, -1).getStringExtra("token"));
    }

    @Test
    public void genseeLiveRoomAndChosenReplayPart() throws Exception {
        MainActivity main = start();
        // tap is used directly because this room is a separate SDK activity that carries no mode
        // extra.
        tap(main, 0, "展视互动直播");
        Intent live = AppHost.waitForStartedActivity();
        reported("NETTY_LIVE_IN_REQ", 7302);
        assertEquals("com.gensee.rtdemo.MutiVideoActivity", live.getComponent().getClassName());
        assertEquals("qinghe.gensee.example", live.getStringExtra("address"));
        assertEquals("zs7302", live.getStringExtra("liveromm"));
        assertEquals("李同学", live.getStringExtra("nick"));
        assertEquals("30001", live.getStringExtra("uid"));

        // Part 1 is the second replay part.
        Intent replay = enter(main, 0, "展视互动直播", 7302, true, 1);
        assertEquals("gensee", replay.getStringExtra(LiveRoomActivity.KEY_VENDOR));
        assertEquals("zsrec2", replay.getStringExtra("number"));
        assertEquals("TRAINING", replay.getStringExtra("serviceType"));
        assertEquals("7302", replay.getStringExtra("joinPwd"));
    }

    @Test
    public void talkFunLiveAndReplayWithTheirTokens() throws Exception {
        MainActivity main = start();
        Intent live = enter(main, 0, "欢拓直播", 7303, false, -1);
        assertEquals("ht", live.getStringExtra(LiveRoomActivity.KEY_VENDOR));
        assertEquals("LIVE_BIG_CLASS_ROOM", live.getStringExtra("roomType"));
        assertEquals("3", live.getStringExtra("modeType"));
        assertEquals("6", live.getStringExtra("maxUsers"));
        assertEquals("live-ht7303-30001", live.getStringExtra("accessToken"));
        Intent replay = enter(main, 0, "欢拓直播", 7303, true, -1);
        assertEquals("ht7303", replay.getStringExtra("roomId"));
        assertEquals("pb-ht7303-30001", replay.getStringExtra("accessToken"));
    }

    @Test
    public void polyvLiveUnderThePublicNameAndAChosenReplay() throws Exception {
        MainActivity main = start();
        // Section 1 is the later list.
        Intent live = enter(main, 1, "保利威直播", 7304, false, -1);
        assertEquals("polyv", live.getStringExtra(LiveRoomActivity.KEY_VENDOR));
        assertEquals("qh-live-app", live.getStringExtra("appId"));
        assertEquals("2107304", live.getStringExtra("channelId"));
        assertEquals("李明", live.getStringExtra("viewerName"));
        // Part 0 is the first replay part.
        assertEquals("vid7304a", enter(main, 1, "保利威直播", 7304, true, 0).getStringExtra("vid"));
    }

    @Test
    public void polyvLiveWithoutItsChannelEntersNoRoom() throws Exception {
        MainActivity main = start();
        // 保利威公开课's lesson carries no Polyv channel; an earlier start puts it on the later
        // lessons' first page of three.
        backend.server.course.moveLesson("7309", 1, "18:00", "21:00");
        tap(main, 1, "保利威公开课");
        AppHost.waitUntil(() -> "直播配置信息为空".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was started and no live-in message was sent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, messages("NETTY_LIVE_IN_REQ"));
    }

    @Test
    public void ccLiveAndReplayWithTheViewerName() throws Exception {
        MainActivity main = start();
        Intent live = enter(main, 1, "CC直播", 7305, false, -1);
        assertEquals("cc", live.getStringExtra(LiveRoomActivity.KEY_VENDOR));
        assertEquals("ccroom7305", live.getStringExtra("roomId"));
        assertEquals("QH00CC01", live.getStringExtra("userId"));
        assertEquals("李同学", live.getStringExtra("viewerName"));
        Intent replay = enter(main, 1, "CC直播", 7305, true, -1);
        assertEquals("ccrec7305", replay.getStringExtra("recordId"));
        assertEquals("7305", replay.getStringExtra("lessonId"));
    }

    @Test
    public void notJoinedMissingConfigUnsupportedPlatformAndNoReplayEnterNoRoom() throws Exception {
        // Not bought, so the first lesson is refused with "请先购买该课程".
        MainActivity main = connect();
        tap(main, 0, "百家云大班课");
        AppHost.waitUntil(() -> "请先购买该课程".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请先购买该课程", ShadowToast.getTextOfLatestToast());
        // Bought from here on, so the following refusals come from the lessons themselves.
        backend.server.course.grantPurchase(30001, 5001);
        backend.server.courseExtras.signProtocol(30001, 5001);
        tap(main, 1, "百家云旁听课");
        AppHost.waitUntil(() -> "直播配置信息为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("直播配置信息为空", ShadowToast.getTextOfLatestToast());
        tap(main, 2, "拓课云直播");
        AppHost.waitUntil(() -> "暂不支持此直播平台".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂不支持此直播平台", ShadowToast.getTextOfLatestToast());
        tap(main, 2, "保利威答疑");
        AppHost.waitUntil(() -> "暂无回放视频!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无回放视频!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // No room opened, so neither live-in nor replay-in was reported.
        assertEquals(0, messages("NETTY_LIVE_IN_REQ") + messages("NETTY_REPLAY_IN_REQ"));
    }

    @Test
    public void comingBackFromTheRoomReportsLeavingItOnce() throws Exception {
        MainActivity main = start();
        enter(main, 0, "百家云大班课", 7301, false, -1);
        // An immediate pause and resume stands in for a quick return from the room.
        detail.pause().resume();
        settle();
        assertEquals(0, messages("NETTY_LIVE_OUT_REQ"));

        // Three seconds on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        detail.pause().resume();
        reported("NETTY_LIVE_OUT_REQ", 7301);
        // Four more seconds before returning again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        detail.pause().resume();
        settle();
        // Still exactly one leave message for the lesson.
        assertEquals(1, messages("NETTY_LIVE_OUT_REQ"));
    }
}
