package com.mellano.edu.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.database.bean.TemplateStyle;
import com.dravadex.yunduoketang.view.bean.CourseLiveFaceHintBean;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.MainActivity;
import com.mellano.edu.view.activity.course.MeetCourseDetail2Activity;
import com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MeetLive2FragmentTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /** The hint of the live course's tab (1 live, 2 face) in a newly opened template-two detail. */
    private static CourseLiveFaceHintBean hint(MainActivity main, int tab) throws InterruptedException {
        ModeController.startCourseDetailActivity(main, 5002);
        MeetCourseDetail2Activity detail = MeetCourseDetailActivityTest.open(MeetCourseDetail2Activity.class,
                R.id.tv_course_name, "考研数学直播班");
        AppHost.waitUntil(() -> ((ViewGroup) detail.findViewById(R.id.ll_detail_tabs)).getChildCount() == 4);
        ((ViewGroup) detail.findViewById(R.id.ll_detail_tabs)).getChildAt(tab).performClick();
        MeetLive2Fragment list = (MeetLive2Fragment) detail.getPresenter2().getCurrentFragment();
        AppHost.waitUntil(() -> list.getCurrentLiveFace() != null && !list.getLive().isEmpty());
        return list.getCurrentLiveFace();
    }

    @Test
    public void theLiveAndFaceHintsFollowTheLessonTimes() throws Exception {
        MainActivity main = AppHost.startApp();
        TemplateStyle template = YunApplation.getYunApplation().getMDaoSession().getTemplateStyleDao().loadAll().get(0);
        template.setCourseDetailTemplate(2);
        YunApplation.getYunApplation().getMDaoSession().getTemplateStyleDao().update(template);

        CourseLiveFaceHintBean onNow = hint(main, 2);
        assertEquals("正在直播", onNow.getLiveStateHint());
        assertEquals("极限与连续", onNow.getLiveTime());
        assertEquals("高等数学", onNow.getLiveName());
        assertNotNull(onNow.getLiveFace());

        backend.server.course.moveLesson("7101", 1, "08:00", "09:00");
        CourseLiveFaceHintBean next = hint(main, 2);
        assertEquals("暂无直播", next.getLiveStateHint());
        String tomorrow = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 24 * 3600_000L));
        assertEquals("下次直播：" + tomorrow + "  08:00-09:00", next.getLiveTime());
        assertNull(next.getLiveFace());

        assertEquals("暂无面授", hint(main, 3).getLiveStateHint());
        backend.server.course.moveLesson("7201", 0, "00:00", "23:59");
        assertEquals("正在面授", hint(main, 3).getLiveStateHint());
    }
}
