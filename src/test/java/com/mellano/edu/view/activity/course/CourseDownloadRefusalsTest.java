/*
 * Uses a CourseDownloadTest instance as a helper. Its rule becomes this class's rule, and its
 * network reset runs after each test here, so its setup steps work against this test's server.
 */
package com.mellano.edu.view.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.AppHost;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.newCache.CacheManageActivity2;
import com.mellano.edu.view.activity.newCache.CourseDownLoadActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The download page's and the cache manager's refusals, through CourseDownloadTest's steps. */
@RunWith(RobolectricTestRunner.class)
public class CourseDownloadRefusalsTest {

    /**
     * This instance is never run as a test. Only its setup methods and fields are used.
     */
    private final CourseDownloadTest steps = new CourseDownloadTest();

    /**
     * The helper's own rule is exposed as this class's rule, so the server its steps drive is the
     * one JUnit sets up here.
     */
    @Rule
    public final AppHost.Backend backend = steps.backend;

    @After
    public void reconnect() {
        // This puts back the network that the helper's setNetwork replaced.
        steps.reconnect();
    }

    private static void waitForToast(String text) throws InterruptedException {
        // It polls until the latest toast reads the text, then asserts it.
        AppHost.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingIsDownloadedOrPlayedUnchosenOfflineExpiredOrWithNoPlaysLeft() throws Exception {
        CourseDownLoadActivity page = steps.openDownloadPage();
        // Confirming with no row chosen is refused.
        page.findViewById(R.id.yd_dl_confirm_dialog_configm).performClick();
        waitForToast("请选择要下载的视频");

        // The network is set to wifi, but disconnected.
        steps.setNetwork(ConnectivityManager.TYPE_WIFI, false);
        CourseDownloadTest.tapRow(page, 0);
        page.findViewById(R.id.yd_dl_confirm_dialog_configm).performClick();
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.network_unactive));
        // Row 0 is tapped again to unchoose it, because openCacheManager taps rows 0 and 1 to
        // choose them.
        CourseDownloadTest.tapRow(page, 0);
        steps.setNetwork(ConnectivityManager.TYPE_WIFI, true);

        CacheManageActivity2 cache = steps.openCacheManager(page);
        RecyclerView list = cache.findViewById(R.id.swipe_target);
        // Course 5001's end is moved to -1, so playing row 1 is refused as expired.
        backend.server.download.moveCourseEnd(5001, -1);
        list.getChildAt(1).performClick();
        waitForToast("课程已过期");

        // The end is put back to 30, and then three plays of lecture 6101 are recorded for user
        // 30001.
        backend.server.download.moveCourseEnd(5001, 30);
        for (long play = 1; play <= 3; play++) {
            backend.server.download.played(30001, 6101, play);
        }
        list.getChildAt(1).performClick();
        waitForToast("视频观看次数已用完");
        // Neither refusal started a player.
        assertNull(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
