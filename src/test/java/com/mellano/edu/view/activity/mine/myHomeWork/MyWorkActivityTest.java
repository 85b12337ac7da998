/*
 * Robolectric tests for the homework area: the task list from user-centre entry 1, a task's detail
 * with its submissions and review, the picture preview and grid, the paper homework that hands off
 * to the question-bank web page, and the review video and voice players. openList signs in as a
 * given user and waits for the list, and openSubmissions goes on from it to the first task's
 * second submission once its media are bound. tap idles the main looper after a click so buttons
 * take the next click, row scrolls a position into view before returning it, and logged searches
 * Robolectric's log for player events.
 */
package com.mellano.edu.view.activity.mine.myHomeWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.net.NetTikuManager;
import com.dravadex.yunduoketang.server.TikuEndpoints;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.mellano.edu.R;
import com.google.gson.JsonParser;
import com.mellano.edu.view.activity.mine.myHomeWork.adapter.UploadBean;
import com.mellano.edu.view.activity.tkTwo.YdTk2TopicActivity;
import com.mellano.edu.view.activity.tkTwo.YdTk2TopicActivityTest;
import com.mellano.edu.view.fragment.base.UserCentreAccess;
import com.mellano.edu.view.fragment.workVideo.WorkVideoBjyFragment;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyWorkActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a ButterKnife button and runs the main looper, which lets ButterKnife take clicks
     * again (in this test and the next).
     */
    private static void tap(View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // The adapter must hold the position before scrolling, because scrollToPosition cannot
        // reach an item that does not exist yet.
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        // Scrolling binds the row on a later layout pass, so the holder can still be null right
        // after the call.
        AppHost.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent nextStarted() {
        // Taking the next started intent removes it from Robolectric's queue, so each started
        // activity is seen only once.
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Opens 我的作业 from the user centre, signed in from the tab as the user (30001 or 30002);
     * returns the list once it has loaded.
     */
    private RecyclerView openList(long userId) throws InterruptedException {
        // Entry 1 of the user-centre tab opens the homework list, whose RecyclerView reuses the
        // my_msg_list id.
        RecyclerView list = UserCentreAccess.signedIn(userId).tap(1, MyWorkActivity.class).findViewById(R.id.my_msg_list);
        // Waiting for more than one row is enough for the callers, which tap the first or second
        // task.
        AppHost.waitUntil(() -> list.getChildCount() > 1);
        return list;
    }

    /** The first task's detail, with its two submissions bound. */
    private View openSubmissions() throws InterruptedException {
        // User 30001's first task is the one with two submissions.
        openList(30001).getChildAt(0).performClick();
        MyHomeWorkDetailActivity detail = UserCentreAccess.open(MyHomeWorkDetailActivity.class);
        RecyclerView history = detail.findViewById(R.id.my_home_work_detail_rv);
        // The second submission may be off-screen, so row scrolls it into view first.
        View second = row(history, 1);
        // A one-item material list and a shown review-material layout mean the voice and the
        // review video are both bound.
        AppHost.waitUntil(() -> ((RecyclerView) second.findViewById(R.id.my_homework_item_rv)).getChildCount() == 1
                && second.findViewById(R.id.my_home_work_item_comment_material_layout).isShown());
        assertEquals("会计要素练习", text(detail.getWindow().getDecorView(), R.id.my_home_work_detail_name));
        return second;
    }

    @Test
    public void theHomeworkEntryListsTheTasksAndATaskShowsItsSubmissionsWithTheReview() throws Exception {
        RecyclerView list = openList(30001);
        assertEquals(3, list.getChildCount());
        assertEquals("会计要素练习", text(list.getChildAt(0), R.id.item_msg_title));
        // The status line joins the course name and the status with two spaces.
        assertEquals("初级会计实务  已完成", text(list.getChildAt(0), R.id.item_msg_time));
        assertEquals("会计要素测验", text(list.getChildAt(1), R.id.item_msg_title));

        // A task done on the web only says so.
        list.getChildAt(2).performClick();
        AppHost.waitUntil(() -> "请到web端完成作业".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请到web端完成作业", ShadowToast.getTextOfLatestToast());
        // A task done on the web starts no screen; the toast is the only response.
        assertNull(nextStarted());

        list.getChildAt(0).performClick();
        MyHomeWorkDetailActivity detail = UserCentreAccess.open(MyHomeWorkDetailActivity.class);
        // The detail gets the task's homework id and class type id as strings.
        assertEquals("501", detail.mHomeWorkId);
        assertEquals("61", detail.mClassTypeId);
        RecyclerView history = detail.findViewById(R.id.my_home_work_detail_rv);
        View first = row(history, 0);
        // The first submission's picture list has three cells for four pictures, and the third
        // cell is the show-more cell.
        AppHost.waitUntil(() -> ((RecyclerView) first.findViewById(R.id.my_homework_item_rv)).getChildCount() == 3);
        assertEquals("第1次提交", text(first, R.id.my_home_submit_num));
        assertEquals("提交时间：2026-12-11 20:15", text(first, R.id.my_home_work_item_date));
        assertFalse(first.findViewById(R.id.my_homework_comment_layout).isShown());
        RecyclerView pictures = first.findViewById(R.id.my_homework_item_rv);
        // Only the last visible cell shows the show-more overlay.
        assertTrue(pictures.getChildAt(2).findViewById(R.id.yd_ll_show_more).isShown());
        assertFalse(pictures.getChildAt(1).findViewById(R.id.yd_ll_show_more).isShown());

        // A picture opens the preview at it; the "more" cell opens all four.
        pictures.getChildAt(1).performClick();
        MyHomeWorkImagePreActivity preview = UserCentreAccess.open(MyHomeWorkImagePreActivity.class);
        // The title is position plus one over the total: tapping cell 1 gives 2/4, counting all
        // four pictures and not the three cells.
        assertEquals("2/4", text(preview.getWindow().getDecorView(), R.id.title));
        pictures.getChildAt(2).performClick();
        // The show-more cell opens the full grid, where all four pictures appear and none shows a
        // delete control.
        MyHomeWorkImageDataEditActivity all = UserCentreAccess.open(MyHomeWorkImageDataEditActivity.class);
        RecyclerView grid = all.findViewById(R.id.my_home_work_image_rv);
        AppHost.waitUntil(() -> grid.getChildCount() == 4);
        assertEquals(4, grid.getChildCount());
        assertFalse(grid.getChildAt(3).findViewById(R.id.my_homework_material_item_edit_iv_delete).isShown());
        grid.getChildAt(3).performClick();
        Intent last = nextStarted();
        // Index 3 is the fourth picture; the intent carries the whole list along with this index.
        assertEquals(3, last.getIntExtra(MyHomeWorkImagePreActivity.IMAGE_POSITION, -1));
        assertEquals("temp/homework/601-4.png",
                ((List<UploadBean>) last.getSerializableExtra(MyHomeWorkImagePreActivity.MEDIA_DATA)).get(3).getUploadFilePath());

        // The second submission carries the teacher's review: score, comment, reviewer line, tags
        // and media.
        View second = row(history, 1);
        assertEquals("第2次提交", text(second, R.id.my_home_submit_num));
        assertEquals("92", text(second, R.id.my_homework_item_score));
        assertEquals("解题思路清楚，朗读流畅。", text(second, R.id.my_home_work_item_comment));
        assertEquals("王老师 2026-12-13 10:00", text(second, R.id.my_home_work_item_comment_teacher));
        TagFlowLayout tags = second.findViewById(R.id.my_home_work_item_flow_layout);
        // Two tags are shown, and the second one is checked by its text.
        assertEquals(2, tags.getChildCount());
        assertEquals("表达流畅", text(tags.getChildAt(1), R.id.tv_tag));
        AppHost.waitUntil(() -> ((RecyclerView) second.findViewById(R.id.my_homework_item_rv)).getChildCount() == 1);
        RecyclerView voices = second.findViewById(R.id.my_homework_item_rv);
        assertEquals("朗读会计要素.mp3", text(voices.getChildAt(0), R.id.my_homework_material_item_tv));
        // The review-material layout appears only after its media load, so the test waits for it
        // separately from the voice list.
        AppHost.waitUntil(() -> second.findViewById(R.id.my_home_work_item_comment_material_layout).isShown());
        assertEquals("讲评视频", text(second, R.id.my_home_work_item_comment_teacher_tv));
    }

    @Test
    public void aPaperHomeworkIsAnsweredAtTheSchoolAddressAndThenShowsDone() throws Exception {
        // For user 30002 the second task is a paper homework that has not been answered yet.
        RecyclerView list = openList(30002);
        list.getChildAt(1).performClick();
        MyWorkToExaminationDetailActivity paper = UserCentreAccess.open(MyWorkToExaminationDetailActivity.class);
        View screen = paper.getWindow().getDecorView();
        // The button reads 去答卷 once the paper's details have loaded.
        AppHost.waitUntil(() -> "去答卷".equals(text(screen, R.id.button_click)));
        assertEquals("会计要素测验", text(screen, R.id.detail_tv_title));
        assertEquals("第2讲 资产", text(screen, R.id.detail_work_section_content));
        assertEquals("第一章测验卷", text(screen, R.id.detail_work_ex_name_content));

        // tap idles the looper so the button's handler runs and its started intent can be taken.
        tap(screen.findViewById(R.id.button_click));
        Intent[] topic = new Intent[1];
        // The one-element array lets the lambda hand back the intent it took, which it could not
        // do through a plain local variable.
        AppHost.waitUntil(() -> (topic[0] = nextStarted()) != null);
        assertEquals(YdTk2TopicActivity.class.getName(), topic[0].getComponent().getClassName());
        // The question-bank token renewed at the sign-in.
        String token = Setting.getInstance().getTiKu2Token();
        // The URL below must carry this token, so it has to be present after sign-in.
        assertFalse(token.isEmpty());
        // The answer URL is the backend base with a hash route, homework id 502 and the token;
        // mode exam marks an answering run, and analyse marks viewing further down.
        assertEquals(backend.server.getBaseUrl() + "#/homework/answer?homeworkId=502&token=" + token,
                topic[0].getStringExtra("url"));
        assertEquals("exam", topic[0].getStringExtra("mode"));
        // Opening the answer page finishes the paper screen.
        assertTrue(paper.isFinishing());

        // The page posts the answers with the homework's id and hands in; the list then shows it done.
        YdTk2TopicActivity page = YdTk2TopicActivityTest.load(topic[0]);
        // The answers are posted directly, as the web page would do, before the page reports the
        // hand-in.
        AppHost.await(NetTikuManager.postApiDataNoCache("question/v1/exercise/submit",
                JsonParser.parseString("{\"homeworkId\":502,\"answers\":[\"A\"]}").getAsJsonObject()));
        // The submit message finishes the topic page, after which the list refreshes the second
        // task's status.
        YdTk2TopicActivityTest.send(page, "submit");
        assertTrue(page.isFinishing());
        AppHost.waitUntil(() -> "初级会计实务  已完成".equals(text(list.getChildAt(1), R.id.item_msg_time)));
        assertEquals("初级会计实务  已完成", text(list.getChildAt(1), R.id.item_msg_time));

        // Handed in, the paper opens for viewing.
        list.getChildAt(1).performClick();
        // The reopened paper now offers viewing, and its URL changes from answer to analyse with
        // the same id and token.
        View done = UserCentreAccess.open(MyWorkToExaminationDetailActivity.class).getWindow().getDecorView();
        AppHost.waitUntil(() -> "查看试卷".equals(text(done, R.id.button_click)));
        tap(done.findViewById(R.id.button_click));
        Intent view = nextStarted();
        assertEquals(backend.server.getBaseUrl() + "#/homework/analyse?homeworkId=502&token=" + token, view.getStringExtra("url"));
        assertEquals("analyse", view.getStringExtra("mode"));
    }

    @Test
    public void aReviewVideoPlaysInTheDetailsPlayer() throws Exception {
        View second = openSubmissions();
        // The row's context is the detail activity, which is what the cast relies on.
        MyHomeWorkDetailActivity detail = (MyHomeWorkDetailActivity) second.getContext();
        second.findViewById(R.id.my_home_work_item_comment_teacher_tv).performClick();
        // Tapping the review-video label puts a WorkVideoBjyFragment into the detail's video
        // container.
        AppHost.waitUntil(() -> detail.getSupportFragmentManager().findFragmentById(R.id.my_home_work_video_container) != null);
        Fragment player = detail.getSupportFragmentManager().findFragmentById(R.id.my_home_work_video_container);
        assertTrue(player instanceof WorkVideoBjyFragment);
        assertTrue(detail.findViewById(R.id.my_home_work_video_container).isShown());
        // The player is checked through its log lines: first setup with the video, token and
        // domain, then play.
        assertTrue(logged("BJYVideoPlayer", "setup 20480802 token bjy-20480802-30001 domain qhedu"));
        assertTrue(logged("BJYVideoPlayer", "play 20480802"));
    }

    @Test
    public void aSubmittedVoicePlaysAsSoundOnly() throws Exception {
        View second = openSubmissions();
        RecyclerView voices = second.findViewById(R.id.my_homework_item_rv);
        // Tapping the voice cell plays it through DWMediaPlayer in audio mode, and no video
        // fragment is added.
        voices.getChildAt(0).performClick();
        AppHost.waitUntil(() -> logged("DWMediaPlayer", "start CC80100A mode AUDIO"));
        // logged matches by prefix, so anything after this text in the log line is ignored.
        assertTrue(logged("DWMediaPlayer", "prepare CC80100A of QH00CC01 mode AUDIO (audio play)"));
        assertTrue(logged("DWMediaPlayer", "start CC80100A mode AUDIO"));
        assertNull(((MyHomeWorkDetailActivity) second.getContext()).getSupportFragmentManager()
                .findFragmentById(R.id.my_home_work_video_container));
    }

    @Test
    public void thePaperButtonRefusesAnOldQuestionBankAndAnIncompleteProfile() throws Exception {
        // The second argument is 0 here and 1 later; with 0, the button below refuses the paper as
        // an old question bank.
        TikuEndpoints.of(backend.server).setVersion(1001, 0);
        openList(30001).getChildAt(1).performClick();
        MyWorkToExaminationDetailActivity paper = UserCentreAccess.open(MyWorkToExaminationDetailActivity.class);
        View button = paper.findViewById(R.id.button_click);
        AppHost.waitUntil(() -> "去答卷".equals(((TextView) button).getText().toString()));

        // The old question bank cannot open homework papers.
        tap(button);
        Dialog old = AppHost.waitForDialog(ConfirmDialog.class);
        assertEquals("题库版本太旧，暂不支持，请升级新题库", text(old.getWindow().getDecorView(), R.id.confirm_dialog_content));
        // The right button only closes the dialog; no paper is opened.
        old.findViewById(R.id.confirm_dialog_right).performClick();
        assertFalse(old.isShowing());

        // With the new one, which the next start stores, user 30001 must complete the profile first.
        TikuEndpoints.of(backend.server).setVersion(1001, 1);
        AppHost.startApp();
        // The test waits for the stored setting to read 1 before it tries the same button again.
        AppHost.waitUntil(() -> Setting.getInstance().getUseQuestionBank() == 1);
        // The same paper screen is reused; with the new question bank the button now stops at the
        // incomplete profile.
        tap(button);
        assertEquals("请完善信息", text(AppHost.waitForDialog(ConfirmDialog.class).getWindow().getDecorView(), R.id.confirm_dialog_content));
        // No topic page is started while the profile is incomplete.
        assertNull(nextStarted());
    }

    private static boolean logged(String tag, String message) {
        // getLogsForTag gives every line logged under the tag so far in this test, and a prefix
        // match on any of them counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }
}
