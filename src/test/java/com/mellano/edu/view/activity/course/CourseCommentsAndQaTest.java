/*
 * The tests here drive the course detail's settings sheet into the comment list and the question
 * list. They reuse MeetCourseDetailActivityTest's open, rows, text and startSignedIn helpers and
 * PerfectInfoActivityTest.tap. The helpers in this class are package-visible, and
 * CourseDownloadTest calls label.
 */
package com.mellano.edu.view.activity.course;

import static com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest.open;
import static com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest.rows;
import static com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest.startSignedIn;
import static com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.view.dialog.MeetDetailVideoSettingDialog;
import com.dravadex.yunduoketang.view.dialog.QaProtocolContentDialog;
import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.MainActivity;
import com.mellano.edu.view.activity.PerfectInfoActivityTest;
import com.mellano.edu.view.activity.qa.QaListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The course detail's settings sheet (更多) opens the course's comments and its questions, where
 * the user adds one of each.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentsAndQaTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /** The settings sheet of the course detail, its entries laid out. */
    static RecyclerView openSheet(MeetCourseDetailActivity detail) throws InterruptedException {
        // The sheet is opened only once the detail has loaded its course.
        AppHost.waitUntil(() -> detail.getmCourseDetail() != null);
        CustomToolbar toolbar = detail.findViewById(R.id.toolbar);
        // This runs the toolbar's first menu item, which shows the settings sheet dialog.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        return rows(AppHost.waitForDialog(MeetDetailVideoSettingDialog.class).findViewById(R.id.yd_md_setting_recycle_view));
    }

    static String label(RecyclerView entries, int position) {
        // Only laid-out rows are children, so position counts the visible entries.
        return ((TextView) entries.getChildAt(position).findViewById(R.id.tv_setting_content)).getText().toString();
    }

    /** Types the text and sends it. */
    static void post(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_input)).setText(text);
        // Posting happens on the send tap, and for questions that tap first shows the protocol
        // dialog.
        screen.findViewById(R.id.tv_send).performClick();
    }

    static String firstRow(Activity screen) {
        RecyclerView list = rows(screen.findViewById(R.id.rv_list));
        // It returns the first row's title, or null while the list has no children.
        return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(R.id.item_course_name)).getText().toString();
    }

    /** A bought live course: the sheet of a course with downloads offers 下载 in place of comments. */
    @Test
    public void aCommentAndAQuestionArePostedAndListed() throws Exception {
        // User 30001 is given course 5002, so its detail opens in the bought state.
        backend.server.course.grantPurchase(30001, 5002);
        MainActivity main = startSignedIn();
        ModeController.startCourseDetailActivity(main, 5002);
        MeetCourseDetailActivity detail = open(MeetCourseDetailActivity.class, R.id.tv_course_name, "考研数学直播班");
        RecyclerView entries = openSheet(detail);
        // The sheet shows exactly three entries for this course, in this order.
        assertEquals(3, entries.getChildCount());
        assertEquals("课程问答", label(entries, 0));
        assertEquals("课程评论", label(entries, 1));
        assertEquals("咨询", label(entries, 2));

        // Entry 1 opens the comments, and open waits for the hint to read 共1条评论.
        entries.getChildAt(1).performClick();
        CourseCommentsActivity comments = open(CourseCommentsActivity.class, R.id.tv_list_hint, "共1条评论");
        assertEquals("讲得很清楚，例题很多。", firstRow(comments));
        post(comments, "例题很实用");
        // After the post the count reaches 2, and the new comment is listed first.
        AppHost.waitUntil(() -> "共2条评论".equals(text(comments, R.id.tv_list_hint)));
        assertEquals("例题很实用", firstRow(comments));

        // The sheet is opened again from the detail to reach the questions entry at position 0.
        openSheet(detail).getChildAt(0).performClick();
        QaListActivity qa = open(QaListActivity.class, R.id.tv_list_hint, "考研数学直播班：共1个问题");
        post(qa, "导数要背哪些公式？");
        // Cancelling the protocol dialog leaves the protocol unagreed and the question unposted.
        AppHost.waitForDialog(QaProtocolContentDialog.class).findViewById(R.id.confirm_dialog_cancel).performClick();
        assertFalse(Setting.getInstance().isAgreeQAProtocol());
        // Sending again shows the dialog anew. Confirming goes through tap so that the click is
        // not dropped.
        qa.findViewById(R.id.tv_send).performClick();
        PerfectInfoActivityTest.tap(AppHost.waitForDialog(QaProtocolContentDialog.class).findViewById(R.id.confirm_dialog_configm));
        AppHost.waitUntil(() -> "考研数学直播班：共2个问题".equals(text(qa, R.id.tv_list_hint)));
        assertEquals("导数要背哪些公式？", firstRow(qa));
        // Confirming stored the agreement, and the question was posted with it.
        assertTrue(Setting.getInstance().isAgreeQAProtocol());
    }
}
