/*
 * Checks the materials of a face lesson in course 5002: the directory's third tab is opened and
 * the single lesson's materials button is tapped. That tap shows a MaterialDialog fragment whose
 * list holds two files. Tapping the first file starts an ACTION_VIEW intent, and its data URL is
 * opened with java.net.URL to compare the file's content. Loading is asynchronous against the
 * backend rule's server, so each step waits for the view or fragment that the click before it
 * produces.
 */
package com.mellano.edu.view.activity.course;

import static com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest.open;
import static com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest.rows;
import static com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest.startSignedIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.view.dialog.MaterialDialog;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A face lesson's files (资料) in the course detail's MaterialDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonMaterialTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void aFaceLessonsFilesAreListedAndOpened() throws Exception {
        MainActivity main = startSignedIn();
        ModeController.startCourseDetailActivity(main, 5002);
        MeetCourseDetailActivity detail = open(MeetCourseDetailActivity.class, R.id.tv_course_name, "考研数学直播班");
        // The directory fragment is waited for before its tabs are clicked, so the tab at index 2
        // switches a fragment that exists.
        AppHost.waitUntil(() -> detail.getPresenter().getmDirectoryFragment() != null);
        ((ViewGroup) detail.findViewById(R.id.ll_directory_tabs)).getChildAt(2).performClick();
        View face = detail.getPresenter().getmDirectoryFragment().getCurrentFragment().getView();
        // rows measures and lays the list out at 1080x1920 on every poll, since a RecyclerView
        // only attaches row views during layout.
        AppHost.waitUntil(() -> rows(face.findViewById(R.id.recyclerview1)).getChildCount() == 1);
        View lesson = rows(face.findViewById(R.id.recyclerview1)).getChildAt(0);
        assertEquals("期中答疑", ((TextView) lesson.findViewById(R.id.tv_lesson_name)).getText().toString());
        lesson.findViewById(R.id.tv_lesson_material).performClick();

        // The dialog is found as a fragment by its tag. Its list lives in getDialog(), so the
        // adapter is waited for before rows are counted.
        AppHost.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("MaterialDialog") != null);
        MaterialDialog dialog = (MaterialDialog) detail.getSupportFragmentManager().findFragmentByTag("MaterialDialog");
        RecyclerView files = dialog.getDialog().findViewById(R.id.recycler);
        AppHost.waitUntil(() -> files.getAdapter() != null && rows(files).getChildCount() == 2);
        View first = files.getChildAt(0);
        assertEquals("期中答疑讲义.pdf", ((TextView) first.findViewById(R.id.tv_material_name)).getText().toString());
        // Tapping a file starts an ACTION_VIEW intent rather than an in-app screen, and its data
        // string is an address the test can open.
        first.performClick();
        Intent open = AppHost.waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Try-with-resources closes the stream. readAllBytes decoded as UTF-8 must match the
        // handout text exactly.
        try (InputStream in = new URL(open.getDataString()).openStream()) {
            assertEquals("期中答疑讲义：极限、导数与积分的常见问题。", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
