/*
 * End-to-end tests of course video downloads. A bought course is opened in the second detail
 * template and its protocol signed. Lectures are chosen on the download page and downloaded to
 * files, then played and deleted from the cache manager. setNetwork records the host network the
 * first time it changes it, openCacheManager keeps the manager's controller, and the two @After
 * methods undo both. CourseDownloadRefusalsTest builds an instance and calls these helpers, which
 * is why the rule is public and the helpers are not private.
 */
package com.mellano.edu.view.activity.course;

import static com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest.open;
import static com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.TimeUnit;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.SubmitStudyProgressBean;
import com.dravadex.yunduoketang.database.dao.SubmitStudyProgressBeanDao;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;
import com.dravadex.yunduoketang.view.dialog.SelectEpisodeDialog;
import com.dravadex.yunduoketang.view.dialog.MeetDetailVideoSettingDialog;
import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.MainActivity;
import com.mellano.edu.view.activity.ProtocolActivity;
import com.mellano.edu.view.activity.cc.MediaUtil;
import com.mellano.edu.view.activity.newCache.CacheManageActivity2;
import com.mellano.edu.view.activity.newCache.CourseDownLoadActivity;
import com.mellano.edu.view.activity.video.PolyvPlayerActivity;
import com.mellano.edu.view.activity.cc.SpeedIjkMediaPlayActivity;
import com.mellano.edu.view.fragment.MeetVideo2Fragment;
import com.dravadex.yunduoketang.data.ModeController;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class CourseDownloadTest {

    /**
     * It is public so that a class holding an instance can take it over as its own rule.
     */
    @Rule
    public AppHost.Backend backend = new AppHost.Backend();

    /** The host's network as the test found it; it outlives the test, so it is put back. */
    private NetworkInfo hostNetwork;

    /** The cache manager that openCacheManager opened; a later test's row clicks must not reach it. */
    private ActivityController<CacheManageActivity2> cacheManager;

    @After
    public void closeCacheManager() {
        // The field is null unless the test opened the manager through openCacheManager.
        if (cacheManager != null) {
            cacheManager.pause().stop().destroy();
        }
    }

    @After
    public void reconnect() {
        // The field is null unless setNetwork ran during the test.
        if (hostNetwork != null) {
            ConnectivityManager manager = (ConnectivityManager) YunApplation.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(manager).setActiveNetworkInfo(hostNetwork);
        }
    }

    /**
     * The seed user's bought course in the template-two detail, its course protocol signed on the
     * way, its download page opened from the settings sheet's 下载 entry, on wifi.
     */
    CourseDownLoadActivity openDownloadPage() throws Exception {
        // User 30001 gets course 5001, and company 1001 is switched to detail template 2, which
        // opens MeetCourseDetail2Activity.
        backend.server.course.grantPurchase(30001, 5001);
        backend.server.setCourseDetailTemplate(1001, 2);
        MainActivity main = MeetCourseDetailActivityTest.startSignedIn();
        MeetCourseDetailActivityTest.completeProfile();
        // Wifi is connected before the detail opens.
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        ModeController.startCourseDetailActivity(main, 5001);
        MeetCourseDetail2Activity detail = open(MeetCourseDetail2Activity.class, R.id.tv_course_name, "Java入门");
        // The detail counts as bought once its button reads 已购买.
        AppHost.waitUntil(() -> "已购买".equals(text(detail, R.id.tv_appointment)));
        ViewGroup tabs = detail.findViewById(R.id.ll_detail_tabs);
        // The tabs show once the lectures are loaded.
        AppHost.waitUntil(() -> tabs.getChildCount() > 1);
        // Tabs are clicked one at a time, stopping as soon as the presenter's current fragment is
        // a MeetVideo2Fragment. If none brings it, every tab is clicked once.
        for (int i = 0; i < tabs.getChildCount() && !(detail.getPresenter2().getCurrentFragment() instanceof MeetVideo2Fragment); i++) {
            tabs.getChildAt(i).performClick();
        }
        // The first 下载 tap opens the course protocol, since it is not signed yet. After signing,
        // the same tap opens the download page.
        tapDownload(detail);
        ProtocolActivity protocol = open(ProtocolActivity.class, R.id.tv_protocol_title, "Java入门学习协议");
        protocol.findViewById(R.id.tv_protocol_sign).performClick();
        AppHost.waitUntil(protocol::isFinishing);
        tapDownload(detail);
        CourseDownLoadActivity page = open(CourseDownLoadActivity.class, R.id.title, "选集下载");
        // The page is ready once its adapter holds all five lectures.
        AppHost.waitUntil(() -> rows(page).getAdapter().getItemCount() == 5);
        return page;
    }

    /** 更多, then the sheet's 下载. */
    static void tapDownload(MeetCourseDetail2Activity detail) throws InterruptedException {
        CustomToolbar toolbar = detail.findViewById(R.id.toolbar);
        // The toolbar's first menu item opens the settings sheet.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        RecyclerView entries = AppHost.waitForDialog(MeetDetailVideoSettingDialog.class).findViewById(R.id.yd_md_setting_recycle_view);
        // Entries become children only after layout.
        AppHost.waitUntil(() -> entries.getChildCount() > 0);
        // Every entry labelled 下载 is clicked, because the loop does not stop at the first.
        for (int i = 0; i < entries.getChildCount(); i++) {
            if ("下载".equals(CourseCommentsAndQaTest.label(entries, i))) {
                entries.getChildAt(i).performClick();
            }
        }
    }

    void setNetwork(int type, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) YunApplation.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the first call saves the network, so reconnect restores the host's original one
        // however many changes a test makes.
        if (hostNetwork == null) {
            hostNetwork = manager.getActiveNetworkInfo();
        }
        // This builds a NetworkInfo of the given type whose detailed state and plain state both
        // follow connected.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    static RecyclerView rows(CourseDownLoadActivity page) {
        return page.findViewById(R.id.yd_dl_recyclelist);
    }

    static void tapRow(CourseDownLoadActivity page, int position) throws InterruptedException {
        // It waits until no layout is pending and the row exists, so the child at that position is
        // bound to that adapter position.
        AppHost.waitUntil(() -> !rows(page).isLayoutRequested() && rows(page).getChildCount() > position);
        rows(page).getChildAt(position).performClick();
    }

    static boolean completed(long lessonId) {
        // True only once the download service reports the lecture as COMPLETED.
        return YunduoDownloadService.getVideoState(lessonId) == DownloadState.COMPLETED;
    }

    @Test
    public void twoChosenLecturesAreDownloadedToTheirPlaceholderFiles() throws Exception {
        CourseDownLoadActivity page = openDownloadPage();
        tapRow(page, 0);
        tapRow(page, 1);
        page.findViewById(R.id.yd_dl_confirm_dialog_configm).performClick();
        // Rows 0 and 1 are lectures 6101 and 6102. Lecture 6201 stays NORMAL because it was never
        // chosen.
        AppHost.waitUntil(() -> completed(6101) && completed(6102));
        assertTrue(completed(6101) && completed(6102));
        assertEquals(DownloadState.NORMAL, YunduoDownloadService.getVideoState(6201));
        // Lecture 6101 is saved through the Polyv downloader's path and 6102 through MediaUtil's
        // CC path.
        assertTrue(PolyvDownloader.getDownloadFile(YunApplation.context, "qh-vid-6101").isFile());
        assertTrue(MediaUtil.createFile("qh-cc-6102").isFile());
        // Only the part of the hint before the / is compared.
        AppHost.waitUntil(() -> "已缓存:2".equals(text(page, R.id.yd_dl_tv_cache_hint).split("/")[0]));
        assertEquals("已缓存:2", text(page, R.id.yd_dl_tv_cache_hint).split("/")[0]);

        // A third-chapter lecture's download stays each time the cache manager opens.
        rows(page).scrollToPosition(3);
        AppHost.waitUntil(() -> rows(page).findViewHolderForAdapterPosition(3) != null);
        rows(page).findViewHolderForAdapterPosition(3).itemView.performClick();
        page.findViewById(R.id.yd_dl_confirm_dialog_configm).performClick();
        AppHost.waitUntil(() -> completed(6305));
        // The cancel button opens the manager twice, and both times the list holds five rows.
        for (int open = 0; open < 2; open++) {
            page.findViewById(R.id.yd_dl_confirm_dialog_cancel).performClick();
            ActivityController<CacheManageActivity2> cache = Robolectric.buildActivity(CacheManageActivity2.class,
                    AppHost.waitForStartedActivity()).setup();
            RecyclerView list = cache.get().findViewById(R.id.swipe_target);
            AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
            assertEquals(5, list.getAdapter().getItemCount());
            // Closed, so that it takes no row clicks of the next test.
            cache.pause().stop().destroy();
        }
        assertTrue(completed(6305));
    }

    /** Both lectures of the first chapter downloaded, then the course's cache manager opened. */
    CacheManageActivity2 openCacheManager() throws Exception {
        // This runs the whole openDownloadPage setup first.
        return openCacheManager(openDownloadPage());
    }

    CacheManageActivity2 openCacheManager(CourseDownLoadActivity page) throws Exception {
        // It chooses the first two rows, waits for both downloads, then leaves through the cancel
        // button, which starts the cache manager.
        tapRow(page, 0);
        tapRow(page, 1);
        page.findViewById(R.id.yd_dl_confirm_dialog_configm).performClick();
        AppHost.waitUntil(() -> completed(6101) && completed(6102));
        page.findViewById(R.id.yd_dl_confirm_dialog_cancel).performClick();
        Intent intent = AppHost.waitForStartedActivity();
        assertEquals(CacheManageActivity2.class.getName(), intent.getComponent().getClassName());
        // The controller is kept in the field so closeCacheManager destroys it after the test.
        cacheManager = Robolectric.buildActivity(CacheManageActivity2.class, intent).setup();
        CacheManageActivity2 cache = cacheManager.get();
        assertEquals("缓存管理", text(cache, R.id.title));
        RecyclerView list = cache.findViewById(R.id.swipe_target);
        // There are three rows: the chapter title and its two lectures.
        AppHost.waitUntil(() -> list.getChildCount() == 3);
        return cache;
    }

    static String rowText(CacheManageActivity2 cache, int position, int id) {
        RecyclerView list = cache.findViewById(R.id.swipe_target);
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void theCacheManagerPlaysACompletedDownloadAndDeletesChosenOnes() throws Exception {
        CacheManageActivity2 cache = openCacheManager();
        assertEquals("第一章 Java基础", rowText(cache, 0, R.id.cache_item_name));
        assertEquals("1.1 开发环境", rowText(cache, 1, R.id.cache_item_name));
        // Only the first word of the state text, before its first space, is compared.
        assertEquals("已完成", rowText(cache, 1, R.id.cache_item_state).split(" ")[0]);
        assertEquals("已完成", rowText(cache, 2, R.id.cache_item_state).split(" ")[0]);
        assertEquals("已存:2", text(cache, R.id.yd_dl_tv_cache_manage_hint).split("/")[0]);

        RecyclerView list = cache.findViewById(R.id.swipe_target);
        list.getChildAt(1).performClick();
        // Row 1, the Polyv lecture, opens the Polyv player with its vid and its lecture id.
        Intent play = AppHost.waitForStartedActivity();
        assertEquals(PolyvPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("qh-vid-6101", play.getStringExtra("value"));
        assertEquals(6101, play.getLongExtra("lectureId", 0));
        // The stored download permission reads 3 remaining plays.
        assertEquals(3, YunApplation.getYunApplation().getMDaoSession().getDownLoadVideoPermissionDao().loadAll().get(0).getResidueDegree());
        ActivityController<PolyvPlayerActivity> polyv = Robolectric.buildActivity(PolyvPlayerActivity.class, play).setup();
        // A second of looper time lets the player start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(polyv.get().YdIsPlaying());
        // Leaving the local player queues its progress, which the upload service reports.
        polyv.pause();
        // Each poll runs the started services again, until the server holds progress for user
        // 30001 on lecture 6101.
        AppHost.waitUntil(() -> {
            CourseLecturePlayTest.runStartedServices();
            return backend.server.video.progressOf(30001, 6101) != null;
        });
        assertNotNull(backend.server.video.progressOf(30001, 6101));

        // Row 2, the CC lecture, opens the Ijk player by its video id.
        list.getChildAt(2).performClick();
        Intent ccPlay = AppHost.waitForStartedActivity();
        assertEquals(SpeedIjkMediaPlayActivity.class.getName(), ccPlay.getComponent().getClassName());
        assertEquals("qh-cc-6102", ccPlay.getStringExtra("videoId"));
        // External storage is marked mounted before the CC player is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SpeedIjkMediaPlayActivity cc = Robolectric.buildActivity(SpeedIjkMediaPlayActivity.class, ccPlay).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(cc.YdIsPlaying());

        // The right toolbar action, then 全选, chooses both downloads.
        cache.findViewById(R.id.toolbar_right).performClick();
        cache.findViewById(R.id.favorite_chose_all).performClick();
        assertEquals("删除(2)", text(cache, R.id.favorite_delete));
        // Queued main-looper work runs before the delete tap.
        ShadowLooper.idleMainLooper();
        cache.findViewById(R.id.favorite_delete).performClick();
        // The deletion happens only when it is confirmed in the dialog.
        AppHost.waitForDialog(ExamDialog.class).findViewById(R.id.exam_dialog_right).performClick();
        AppHost.waitUntil(() -> cache.findViewById(R.id.my_course_empty).isShown());
        // Deleting clears the download rows, both files and the lecture's download state.
        assertTrue(YunApplation.getYunApplation().getMDaoSession().getDownLoadVideoDao().loadAll().isEmpty());
        assertFalse(PolyvDownloader.getDownloadFile(YunApplation.context, "qh-vid-6101").exists());
        assertFalse(MediaUtil.createFile("qh-cc-6102").exists());
        assertEquals(DownloadState.NORMAL, YunduoDownloadService.getVideoState(6102));
    }

    @Test
    public void theLocalCcPlayerCountsNoWatchTimeAfterTheEnd() throws Exception {
        CacheManageActivity2 cache = openCacheManager();
        ((RecyclerView) cache.findViewById(R.id.swipe_target)).getChildAt(2).performClick();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<SpeedIjkMediaPlayActivity> cc = Robolectric.buildActivity(SpeedIjkMediaPlayActivity.class,
                AppHost.waitForStartedActivity()).setup();
        // The ten-minute lecture plays to its end, and the user leaves a minute later.
        ShadowLooper.idleMainLooper(11, TimeUnit.MINUTES);
        cc.pause();
        // The study submission queued on leaving has the actual time of the one queued at the end.
        List<SubmitStudyProgressBean> atTheEnd = YunApplation.getYunApplation().getMDaoSession().getSubmitStudyProgressBeanDao()
                .queryBuilder().where(SubmitStudyProgressBeanDao.Properties.StudyLength.eq(IjkMediaPlayer.DEFAULT_DURATION))
                .orderAsc(SubmitStudyProgressBeanDao.Properties.Id).list();
        assertEquals(atTheEnd.get(0).getActualTime(), atTheEnd.get(atTheEnd.size() - 1).getActualTime());
    }

    @Test
    public void aLecturePickedInTheLocalPlayerPlaysAndIsReportedAsItself() throws Exception {
        CacheManageActivity2 cache = openCacheManager();
        ((RecyclerView) cache.findViewById(R.id.swipe_target)).getChildAt(1).performClick();
        // The episode list is offered on the landscape bar: the phone is held sideways.
        RuntimeEnvironment.setQualifiers("+land");
        ActivityController<PolyvPlayerActivity> polyv = Robolectric.buildActivity(PolyvPlayerActivity.class,
                AppHost.waitForStartedActivity()).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        polyv.get().findViewById(R.id.tv_video_select).performClick();
        // The dialog's content holds a scroll view whose first child holds one TextView per
        // episode.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) AppHost.waitForDialog(SelectEpisodeDialog.class)
                .findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup episodes = (ViewGroup) scroll.getChildAt(0);
        // Every episode titled 2.1 类与对象 is clicked.
        for (int i = 0; i < episodes.getChildCount(); i++) {
            if ("2.1 类与对象".equals(((TextView) episodes.getChildAt(i)).getText().toString())) {
                episodes.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The view now plays vid 6201.
        assertEquals("qh-vid-6201", ((PolyvVideoView) polyv.get().YdGetVideoView()).getCurrentVid());
        // Leaving queues the progress of the lecture that plays.
        polyv.pause().stop().destroy();
        // The newest queued submission by id is the one written on leaving.
        SubmitStudyProgressBean left = YunApplation.getYunApplation().getMDaoSession().getSubmitStudyProgressBeanDao()
                .queryBuilder().orderDesc(SubmitStudyProgressBeanDao.Properties.Id).limit(1).unique();
        assertEquals(6201, left.getLectureId());
    }
}
