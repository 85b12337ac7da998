/*
 * Drives the replay download screen of a bought live course under Robolectric, against the AppHost
 * fake backend. Each test grants the purchase, signs in, opens the course detail and switches to
 * its second directory tab. It then taps the replay-cache entry and builds the started download
 * activity from the recorded intent. Downloads are checked both through the DAO session via
 * SqlUtil and through row states. The cache manager, opened from the toolbar, is checked for its
 * saved count and for the player intent each cached row starts, and every controller built here is
 * kept in opened so the @After hook destroys it.
 */
package com.mellano.edu.view.activity.replayeCache;

import static com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest.open;
import static com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest.rows;
import static com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.player.BjyPlaybackActivity;
import com.bokecc.dwlivedemo.activity.LocalReplayPlayActivity;
import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.MainActivity;
import com.mellano.edu.view.activity.course.MeetCourseDetailActivity;
import com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest;

import com.talkfun.cloudlive.core.play.playback.activity.PlaybackNativeActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReplayDownloadTest {

    /**
     * Gives each test its own fake backend; backend.server is where purchases and replay data are
     * set up before the screens ask for them.
     */
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /**
     * Holds the controllers of activities this class builds itself; closeScreens destroys only
     * these.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The replay screens leave EventBus, as they do when closed, so no later test reaches them. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
    }

    /** The replay download screen of the bought live course, opened from its detail's 回放缓存. */
    private ReplayCourseDownLoadActivity openReplayDownload() throws Exception {
        // The mobile-data hint shows once per process; each test starts as a new process would.
        YunApplation.downloadHint = false;
        // The purchase is granted before sign-in, so the detail fetched for course 5002 already
        // finds user 30001 as owner; the same user and course ids key the SqlUtil queries later.
        backend.server.course.grantPurchase(30001, 5002);
        MainActivity main = MeetCourseDetailActivityTest.startSignedIn();
        MeetCourseDetailActivityTest.completeProfile();
        ModeController.startCourseDetailActivity(main, 5002);
        MeetCourseDetailActivity detail = open(MeetCourseDetailActivity.class, R.id.tv_course_name, "考研数学直播班");
        // The directory tabs arrive with the asynchronous detail load, and ViewGroup.getChildAt(1)
        // returns null until a second tab exists, so the wait checks both that the container is
        // there and that it holds more than one child.
        AppHost.waitUntil(() -> detail.findViewById(R.id.ll_directory_tabs) != null
                && ((ViewGroup) detail.findViewById(R.id.ll_directory_tabs)).getChildCount() > 1);
        ((ViewGroup) detail.findViewById(R.id.ll_directory_tabs)).getChildAt(1).performClick();
        // After the tab click, the directory fragment's current fragment is the one for tab 1, and
        // its view carries tv_replay_cache.
        View live = detail.getPresenter().getmDirectoryFragment().getCurrentFragment().getView();
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_replay_cache).getVisibility());
        live.findViewById(R.id.tv_replay_cache).performClick();
        // The click only records the start intent, so the download screen is built from that
        // intent and taken through setup (create, start, resume, visible).
        ActivityController<ReplayCourseDownLoadActivity> controller = Robolectric.buildActivity(ReplayCourseDownLoadActivity.class, AppHost.waitForStartedActivity()).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void twoChosenReplaysDownloadAndPlayFromTheCacheManager() throws Exception {
        ReplayCourseDownLoadActivity download = openReplayDownload();
        RecyclerView list = download.findViewById(R.id.yd_dl_recyclelist);
        // Five rows are expected: row 0 is a group with lessons at rows 1 and 2, and row 3 is a
        // group whose one lesson is row 4, as the check box test below shows.
        AppHost.waitUntil(() -> rows(list).getChildCount() == 5);
        // Ticking the group at row 0 ticks both of its lessons, so the hint counts two chosen
        // replays.
        rows(list).getChildAt(0).findViewById(R.id.re_cb_group).performClick();
        assertEquals("已选2个回放", text(download, R.id.yd_dl_tv_cache_hint));
        download.findViewById(R.id.yd_dl_confirm_dialog_configm).performClick();
        // On mobile data the download asks once before it goes on.
        AppHost.waitForDialog(ExamDialog.class).findViewById(R.id.exam_dialog_right).performClick();

        // Downloads finish asynchronously, so completion is read from the app database, and the
        // wait ends when two rows for user 30001 and course 5002 are complete.
        DaoSession dao = YunApplation.getYunApplation().getMDaoSession();
        AppHost.waitUntil(() -> SqlUtil.getReDownLoadVideoCompleteNum(dao, 30001, 5002) == 2);
        // Both downloaded lessons are also stored under key 1001, the same id whose private domain
        // the second test clears.
        assertEquals(2, SqlUtil.getReVideoListByKey(dao, 5002, 30001, 1001).size());
        // Rows 1 and 2 are the two lessons under group 0, and each now shows the completed state.
        assertEquals("已完成", ((TextView) rows(list).getChildAt(1).findViewById(R.id.re_tv_lesson_state)).getText().toString());
        assertEquals("已完成", ((TextView) rows(list).getChildAt(2).findViewById(R.id.re_tv_lesson_state)).getText().toString());

        // The toolbar's right action opens the cache manager, which is built from the started
        // intent and recorded for teardown like the download screen.
        download.findViewById(R.id.toolbar_right).performClick();
        ActivityController<ReplayCacheManageActivity> controller = Robolectric.buildActivity(ReplayCacheManageActivity.class, AppHost.waitForStartedActivity()).setup();
        opened.add(controller);
        ReplayCacheManageActivity manage = controller.get();
        RecyclerView cached = manage.findViewById(R.id.swipe_target);
        // Three rows: one group and its two cached lessons.
        AppHost.waitUntil(() -> rows(cached).getChildCount() == 3);
        // The free space depends on the host machine, so everything after 可用空间: is cut off before
        // comparing, and only the saved count of 2 is checked.
        assertEquals("已存:2/可用空间:", text(manage, R.id.yd_dl_tv_cache_manage_hint).replaceAll("可用空间:.*", "可用空间:"));
        assertTrue(((TextView) rows(cached).getChildAt(1).findViewById(R.id.re_tv_lesson_state)).getText().toString().startsWith("已完成"));

        // Row 1 starts BjyPlaybackActivity with room 21031001 and a videoPath that must exist on
        // disk, so the player reads the downloaded file.
        rows(cached).getChildAt(1).performClick();
        Intent bjy = AppHost.waitForStartedActivity();
        assertEquals(BjyPlaybackActivity.class.getName(), bjy.getComponent().getClassName());
        assertEquals(21031001, bjy.getLongExtra("roomId", 0));
        assertTrue(new File(bjy.getStringExtra("videoPath")).exists());
        // Row 2 goes to a different player, PlaybackNativeActivity, which gets the lesson's id and
        // access token as extras.
        rows(cached).getChildAt(2).performClick();
        Intent ht = AppHost.waitForStartedActivity();
        assertEquals(PlaybackNativeActivity.class.getName(), ht.getComponent().getClassName());
        assertEquals("ht-7112", ht.getStringExtra("id"));
        assertEquals("ht-access-7112", ht.getStringExtra("token"));
    }

    /** The row's check box, once the list is laid out again. */
    private static CheckBox box(RecyclerView list, int row, int id) {
        return rows(list).getChildAt(row).findViewById(id);
    }

    @Test
    public void checkBoxesFollowTheirGroupAndRefusalsShow() throws Exception {
        // The domain is cleared before the screen opens, so the replay data the download screen
        // loads already lacks it.
        backend.server.replay.clearPrivateDomain(1001);
        ReplayCourseDownLoadActivity download = openReplayDownload();
        RecyclerView list = download.findViewById(R.id.yd_dl_recyclelist);
        AppHost.waitUntil(() -> rows(list).getChildCount() == 5);
        // Confirming with nothing ticked gives only a toast asking the user to choose replays; no
        // dialog opens and no download starts.
        download.findViewById(R.id.yd_dl_confirm_dialog_configm).performClick();
        assertEquals("请选择要下载的回放", ShadowToast.getTextOfLatestToast());

        // The last child ticks its group, and unticking it clears the group again.
        box(list, 4, R.id.re_cb_lesson).performClick();
        assertTrue(box(list, 3, R.id.re_cb_group).isChecked());
        box(list, 4, R.id.re_cb_lesson).performClick();
        assertFalse(box(list, 3, R.id.re_cb_group).isChecked());
        // A group ticks its children; one child unticked clears the group.
        box(list, 0, R.id.re_cb_group).performClick();
        assertTrue(box(list, 1, R.id.re_cb_lesson).isChecked() && box(list, 2, R.id.re_cb_lesson).isChecked());
        box(list, 1, R.id.re_cb_lesson).performClick();
        assertFalse(box(list, 0, R.id.re_cb_group).isChecked());
        // After row 1 is unticked only row 2 stays chosen, hence a count of 1.
        assertEquals("已选1个回放", text(download, R.id.yd_dl_tv_cache_hint));

        // Without the school's private domain the BaiJiaYun replay is refused; CC downloads.
        box(list, 1, R.id.re_cb_lesson).performClick();
        box(list, 2, R.id.re_cb_lesson).performClick();
        box(list, 4, R.id.re_cb_lesson).performClick();
        download.findViewById(R.id.yd_dl_confirm_dialog_configm).performClick();
        AppHost.waitForDialog(ExamDialog.class).findViewById(R.id.exam_dialog_right).performClick();
        DaoSession dao = YunApplation.getYunApplation().getMDaoSession();
        // Only one completion arrives, and the single stored row has lesson id 7113, so only one
        // of the two chosen lessons went through.
        AppHost.waitUntil(() -> SqlUtil.getReDownLoadVideoCompleteNum(dao, 30001, 5002) == 1);
        assertEquals(1, SqlUtil.getReVideoListByKey(dao, 5002, 30001, 1001).size());
        assertEquals(7113L, (long) SqlUtil.getReVideoListByKey(dao, 5002, 30001, 1001).get(0).getLessonId());

        download.findViewById(R.id.toolbar_right).performClick();
        ActivityController<ReplayCacheManageActivity> controller = Robolectric.buildActivity(ReplayCacheManageActivity.class, AppHost.waitForStartedActivity()).setup();
        opened.add(controller);
        ReplayCacheManageActivity manage = controller.get();
        RecyclerView cached = manage.findViewById(R.id.swipe_target);
        // Two rows: a group and its one cached lesson.
        AppHost.waitUntil(() -> rows(cached).getChildCount() == 2);
        // ButterKnife takes one click per frame, so the looper runs between them.
        manage.findViewById(R.id.toolbar_right).performClick();
        ShadowLooper.idleMainLooper();
        // Delete with nothing chosen gives a toast, and the next toolbar tap leaves the edit mode
        // the first tap entered, so row clicks play again.
        manage.findViewById(R.id.favorite_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请选择要删除的内容", ShadowToast.getTextOfLatestToast());
        manage.findViewById(R.id.toolbar_right).performClick();
        ShadowLooper.idleMainLooper();

        // A course the user no longer has plays no replay; once it is theirs again the CC player opens.
        backend.server.course.revokePurchase(30001, 5002);
        // Ownership is checked when the row is tapped, not when the manager loaded, so revoking
        // the purchase now is enough to block playback.
        rows(cached).getChildAt(1).performClick();
        AppHost.waitUntil(() -> "您还未购买该课程，不能观看回放".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您还未购买该课程，不能观看回放", ShadowToast.getTextOfLatestToast());
        backend.server.course.grantPurchase(30001, 5002);
        // After the purchase is granted again, the same row starts LocalReplayPlayActivity, and
        // its fileName extra points at the file the download wrote.
        rows(cached).getChildAt(1).performClick();
        Intent cc = AppHost.waitForStartedActivity();
        assertEquals(LocalReplayPlayActivity.class.getName(), cc.getComponent().getClassName());
        assertTrue(new File(cc.getStringExtra("fileName")).exists());
    }
}
