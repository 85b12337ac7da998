/*
 * Drives the course tab of the started app and checks how its list of courses reacts to sorting,
 * category chips, the type filter and a search. `openCourseTab` starts the app, taps the "课程" tab
 * and waits for the first rows. After that, every step taps a view with `click` and polls `names`
 * until the shown list equals the expected one. The search also has to leave its word in the
 * stored search history. Tapping the remaining row must start the course detail screen with that
 * course's id.
 */
package com.mellano.edu.view.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.YunApplation;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.MainActivity;
import com.mellano.edu.view.activity.course.MeetCourseDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseListFragmentTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /** The app started and its course tab chosen. */
    public static MainActivity openCourseTab() throws InterruptedException {
        MainActivity main = AppHost.startApp();
        click(main.findViewById(R.id.main_tab_bar), "课程");
        // Returns once any row is shown, not once the whole first page is shown; callers that need
        // an exact list wait again.
        AppHost.waitUntil(() -> !names(main).isEmpty());
        return main;
    }

    /** Taps the child of the group (a chip or a tab) that shows the text. */
    static void click(View group, String text) {
        ViewGroup parent = (ViewGroup) group;
        // Lays the group out at a fixed width of 1080 pixels with a free height before its
        // children are read.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        parent.layout(0, 0, 1080, parent.getMeasuredHeight());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Each child is either the label itself or a group whose first child is the label; any
            // other shape fails with a ClassCastException.
            View label = child instanceof TextView ? child : ((ViewGroup) child).getChildAt(0);
            if (text.equals(((TextView) label).getText().toString())) {
                label.performClick();
                return;
            }
        }
        // The test fails naming the missing text when no child shows it.
        throw new AssertionError("no " + text);
    }

    /** The names the course list shows, in order. */
    static List<String> names(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.course_list);
        List<String> names = new ArrayList<>();
        // While the course list isn't in the layout yet, an empty list is returned, which keeps
        // `waitUntil` polling.
        if (list == null) {
            return names;
        }
        // A RecyclerView only attaches rows after measure and layout, and only the rows that fit
        // in 1080 by 1920 pixels, so off-screen courses are not counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_course_name)).getText().toString());
        }
        return names;
    }

    private static void waitForList(MainActivity main, List<String> expected) throws InterruptedException {
        // If the wait returns without a match, the assert fails with both lists shown.
        AppHost.waitUntil(() -> expected.equals(names(main)));
        assertEquals(expected, names(main));
    }

    @Test
    public void filtersSortAndSearchChangeTheListAndATapOpensTheCourse() throws Exception {
        MainActivity main = openCourseTab();
        waitForList(main, List.of("Java入门", "考研数学直播班", "考研英语一对一"));

        // Sorting by popularity moves the live class from second place to first.
        click(main.findViewById(R.id.course_filter_sort), "按热度");
        waitForList(main, List.of("考研数学直播班", "Java入门", "考研英语一对一"));

        // The category chips only appear after loading, so the test waits until three of them are
        // shown before tapping.
        AppHost.waitUntil(() -> ((ViewGroup) main.findViewById(R.id.course_item_one)).getChildCount() == 3);
        // The first-level chip narrows the list to two courses and the second-level chip to one.
        // Then "全部" brings all three back, still in popularity order.
        click(main.findViewById(R.id.course_item_one), "考研");
        waitForList(main, List.of("考研数学直播班", "考研英语一对一"));
        click(main.findViewById(R.id.course_item_second), "考研英语");
        waitForList(main, List.of("考研英语一对一"));
        click(main.findViewById(R.id.course_item_one), "全部");
        waitForList(main, List.of("考研数学直播班", "Java入门", "考研英语一对一"));

        // The type filter "直播" keeps only the live class; "综合" restores the full popularity-sorted
        // list.
        click(main.findViewById(R.id.course_filter_type), "直播");
        waitForList(main, List.of("考研数学直播班"));
        click(main.findViewById(R.id.course_filter_type), "综合");
        waitForList(main, List.of("考研数学直播班", "Java入门", "考研英语一对一"));

        ((EditText) main.findViewById(R.id.course_search_edit)).setText("Java");
        main.findViewById(R.id.course_search_btn).performClick();
        waitForList(main, List.of("Java入门"));
        // The newest history record is read with get(0), which throws if the search stored
        // nothing.
        assertEquals("Java", YunApplation.getYunApplation().getMDaoSession().getSearchHistoryDao().loadAll().get(0).getName());

        ((RecyclerView) main.findViewById(R.id.course_list)).getChildAt(0).performClick();
        Intent detail = AppHost.waitForStartedActivity();
        assertEquals(MeetCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5001L, detail.getLongExtra("COURSE_ID", 0));
    }
}
