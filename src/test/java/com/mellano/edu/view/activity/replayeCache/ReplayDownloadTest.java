package com.mellano.edu.view.activity.replayeCache;

import static com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest.open;
import static com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest.rows;
import static com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.MainActivity;
import com.mellano.edu.view.activity.course.MeetCourseDetailActivity;
import com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReplayDownloadTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /** The replay download screen of the bought live course, opened from its detail's 回放缓存. */
    private ReplayCourseDownLoadActivity openReplayDownload() throws Exception {
        backend.server.course.grantPurchase(30001, 5002);
        MainActivity main = MeetCourseDetailActivityTest.startSignedIn();
        MeetCourseDetailActivityTest.completeProfile();
        ModeController.startCourseDetailActivity(main, 5002);
        MeetCourseDetailActivity detail = open(MeetCourseDetailActivity.class, R.id.tv_course_name, "考研数学直播班");
        AppHost.waitUntil(() -> detail.findViewById(R.id.ll_directory_tabs) != null
                && ((ViewGroup) detail.findViewById(R.id.ll_directory_tabs)).getChildCount() > 1);
        ((ViewGroup) detail.findViewById(R.id.ll_directory_tabs)).getChildAt(1).performClick();
        View live = detail.getPresenter().getmDirectoryFragment().getCurrentFragment().getView();
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_replay_cache).getVisibility());
        live.findViewById(R.id.tv_replay_cache).performClick();
        return Robolectric.buildActivity(ReplayCourseDownLoadActivity.class, AppHost.waitForStartedActivity()).setup().get();
    }

    @Test
    public void twoChosenReplaysDownloadToCompletion() throws Exception {
        ReplayCourseDownLoadActivity download = openReplayDownload();
        RecyclerView list = download.findViewById(R.id.yd_dl_recyclelist);
        AppHost.waitUntil(() -> rows(list).getChildCount() == 5);
        rows(list).getChildAt(0).findViewById(R.id.re_cb_group).performClick();
        assertEquals("已选2个回放", text(download, R.id.yd_dl_tv_cache_hint));
        download.findViewById(R.id.yd_dl_confirm_dialog_configm).performClick();

        DaoSession dao = YunApplation.getYunApplation().getMDaoSession();
        // On mobile data the download asks once before it goes on.
        ShadowDialog.getLatestDialog().findViewById(R.id.exam_dialog_right).performClick();
        AppHost.waitUntil(() -> SqlUtil.getReDownLoadVideoCompleteNum(dao, 30001, 5002) == 2);
        for (LessonsBean l : dao.getLessonsBeanDao().loadAll()) System.out.println("DBG " + l.getLessonId() + " " + l.getState() + " " + l.getUserId() + " " + l.getCompanyId());
        List<LessonsBean> stored = SqlUtil.getReVideoListByKey(dao, 5002, 30001, 1001);
        assertEquals(2, stored.size());
        assertEquals(2, SqlUtil.getReDownLoadVideoCompleteNum(dao, 30001, 5002));
    }
}
