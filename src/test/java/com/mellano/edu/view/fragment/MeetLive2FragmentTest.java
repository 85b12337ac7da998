/*
 * Checks the lesson list of a live course opened in template-two detail. `open` starts the detail
 * for course 5002 and waits for its title and four tabs. It then taps a tab by position and takes
 * the presenter's current fragment. One test pages through the lessons with load-more and then
 * re-sorts them by time. The other moves lessons on the backend and checks the live and
 * face-to-face hints each time a new detail is opened.
 */
package com.mellano.edu.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeetLive2FragmentTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /** The template-two detail of the live course, showing its tab (1 video, 2 live, 3 face). */
    private static MeetLive2Fragment open(MainActivity main, int tab) throws InterruptedException {
        // `MeetCourseDetailActivityTest.open` expects the started screen to be the template-two
        // class and waits until it shows the course name.
        ModeController.startCourseDetailActivity(main, 5002);
        MeetCourseDetail2Activity detail = MeetCourseDetailActivityTest.open(MeetCourseDetail2Activity.class,
                R.id.tv_course_name, "考研数学直播班");
        AppHost.waitUntil(() -> ((ViewGroup) detail.findViewById(R.id.ll_detail_tabs)).getChildCount() == 4);
        ((ViewGroup) detail.findViewById(R.id.ll_detail_tabs)).getChildAt(tab).performClick();
        // The cast holds only for tabs whose current fragment is a MeetLive2Fragment.
        return (MeetLive2Fragment) detail.getPresenter2().getCurrentFragment();
    }

    private static List<String> names(MeetLive2Fragment list) {
        List<String> names = new ArrayList<>();
        // Reads the lessons the fragment holds, not the rows on screen.
        for (LiveFace lesson : list.getLive()) {
            names.add(lesson.getLessonName());
        }
        return names;
    }

    @Test
    public void theLiveListLoadsMoreAndSortsByTime() throws Exception {
        // The template for 1001 is set before the app starts, so the detail opens as template two.
        backend.server.setCourseDetailTemplate(1001, 2);
        MainActivity main = AppHost.startApp();
        MeetLive2Fragment list = open(main, 2);
        // The first page holds three lessons. The total is larger, so load-more is shown.
        AppHost.waitUntil(() -> list.getLive().size() == 3);
        assertEquals(Arrays.asList("函数", "极限与连续", "导数与微分"), names(list));
        assertTrue(list.getView().findViewById(R.id.tv_load_more).isShown());

        // The second page adds "积分", which brings the count to the total of four, so load-more
        // disappears.
        list.getView().findViewById(R.id.tv_load_more).performClick();
        AppHost.waitUntil(() -> list.getLive().size() == 4);
        assertEquals(Arrays.asList("函数", "极限与连续", "导数与微分", "积分"), names(list));
        assertFalse(list.getView().findViewById(R.id.tv_load_more).isShown());

        // The sort button belongs to the activity, not to the fragment's view.
        list.getActivity().findViewById(R.id.tv_sort).performClick();
        // Sorting reloads the first page in reverse time order. With three per page, "函数" drops
        // off the four lessons.
        AppHost.waitUntil(() -> "积分".equals(names(list).get(0)));
        assertEquals(Arrays.asList("积分", "导数与微分", "极限与连续"), names(list));
        // The sorted first page is short of the total again, so load-more shows again.
        assertTrue(list.getView().findViewById(R.id.tv_load_more).isShown());
    }

    /** The hint of the live course's tab (1 live, 2 face) in a newly opened template-two detail. */
    private static CourseLiveFaceHintBean hint(MainActivity main, int tab) throws InterruptedException {
        // Each call opens a new detail, so lessons moved on the backend take effect. It waits
        // until both the hint and the lessons have loaded.
        MeetLive2Fragment list = open(main, tab);
        AppHost.waitUntil(() -> list.getCurrentLiveFace() != null && !list.getLive().isEmpty());
        return list.getCurrentLiveFace();
    }

    @Test
    public void theLiveAndFaceHintsFollowTheLessonTimes() throws Exception {
        backend.server.setCourseDetailTemplate(1001, 2);
        MainActivity main = AppHost.startApp();

        // While a live lesson is on, the time field holds that lesson's name and the name field
        // holds the course section.
        CourseLiveFaceHintBean onNow = hint(main, 2);
        assertEquals("正在直播", onNow.getLiveStateHint());
        assertEquals("极限与连续", onNow.getLiveTime());
        assertEquals("高等数学", onNow.getLiveName());
        assertNotNull(onNow.getLiveFace());

        // The 1 moves lesson 7101 to the next day, as the expected "tomorrow" date below shows, so
        // nothing is live now.
        backend.server.course.moveLesson("7101", 1, "08:00", "09:00");
        CourseLiveFaceHintBean next = hint(main, 2);
        assertEquals("暂无直播", next.getLiveStateHint());
        // Tomorrow is now plus 24 hours, formatted in the default time zone. The expected text
        // puts two spaces between the date and the time range.
        String tomorrow = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 24 * 3600_000L));
        assertEquals("下次直播：" + tomorrow + "  08:00-09:00", next.getLiveTime());
        assertNull(next.getLiveFace());

        // Tab 3 shows no face-to-face lesson at first. Moving lesson 7201 to today from 00:00 to
        // 23:59 covers any time the test runs, so the hint becomes "正在面授".
        assertEquals("暂无面授", hint(main, 3).getLiveStateHint());
        backend.server.course.moveLesson("7201", 0, "00:00", "23:59");
        assertEquals("正在面授", hint(main, 3).getLiveStateHint());
    }
}
