/*
 * Tests the exam sign-up screens against the backend. It covers the paged list and its pull
 * gestures, the detail of a submitted entry, the form of an open one with its required fields and
 * file pickers, and a list refused while nobody is signed in. openList signs in through
 * UserCentreAccess, taps the user-centre entry for the list and waits for a first page of 20 rows.
 * It keeps the controller in listScreen so a test can pause and resume the same screen to make it
 * reload. drag sends synthetic touch events to the swipe layout, and texts gathers the visible
 * text under a view for comparing rows and details.
 */
package com.mellano.edu.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.view.widget.PerfectInfoImageUpView;
import com.dravadex.yunduoketang.view.widget.PerfectInfoSelectView;
import com.mellano.edu.R;
import com.mellano.edu.view.fragment.base.UserCentreAccess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The exam sign-ups behind the user centre's "我的代报考" entry: the paged list, the detail of a
 * submitted one and the form of an open one.
 */
@RunWith(RobolectricTestRunner.class)
public class ExaminationInfoTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /**
     * Kept in a field so a test can pause and resume the same list screen, which makes it ask for
     * page 1 again.
     */
    private ActivityController<ExaminationInfoListActivity> listScreen;

    private ExaminationInfoListActivity openList() throws InterruptedException {
        UserCentreAccess.signedIn().entry(3).performClick();
        listScreen = UserCentreAccess.start(ExaminationInfoListActivity.class);
        ExaminationInfoListActivity list = listScreen.get();
        RecyclerView rows = list.findViewById(R.id.examination_rl_list);
        // Twenty rows are one full page, and the wait ends as soon as the first answer lands.
        AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        // onCreate and onResume each ask for page 1; let the second answer land too.
        Thread.sleep(300);
        // The sleep and the idle main looper let the second page-1 answer be applied now. That
        // way, later row counts cannot be reset under a test.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** A finger drag on the view from one height to another. */
    private static void drag(View view, float fromY, float toY) {
        // All four events share down time t and are 10 ms apart. x stays at 100 while y passes
        // through the midpoint, so drag(layout, 400, 100) moves 400, 250, 100: a pull up.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** The texts shown under a view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only visible TextViews add text, and their own content is taken whole. A view that is
        // neither contributes nothing. Children are visited depth first, so the list keeps layout
        // order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theListLoadsMorePagesWhenPulledUpAndStartsOverWhenPulledDown() throws Exception {
        ExaminationInfoListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.examination_rl_list);
        View layout = list.findViewById(R.id.swipeToLoadLayout);
        // Row 19 is the last of the first page. Waiting until the list cannot scroll further down
        // puts it at the bottom, where a pull up asks for page 2; the one extra row means that
        // page holds a single entry.
        rows.scrollToPosition(19);
        AppHost.waitUntil(() -> !rows.canScrollVertically(1));
        drag(layout, 400, 100);
        AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == 21);
        assertEquals(21, rows.getAdapter().getItemCount());

        // Back at the top, a pull down starts over from page 1, so the count falls from 21 to one
        // page of 20.
        rows.scrollToPosition(0);
        AppHost.waitUntil(() -> !rows.canScrollVertically(-1));
        drag(layout, 100, 400);
        AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        assertEquals(20, rows.getAdapter().getItemCount());
    }

    @Test
    public void aSubmittedSignUpOpensItsDetailWithEveryField() throws Exception {
        ExaminationInfoListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.examination_rl_list);
        // The first row is a submitted sign-up. Its detail shows the title, the status line, and
        // the filled fields as label and value pairs.
        rows.getChildAt(0).performClick();
        ExaminationInfoDetailActivity detail = UserCentreAccess.open(ExaminationInfoDetailActivity.class);
        AppHost.waitUntil(() -> !text(detail, R.id.exam_info_title_content).isEmpty());
        assertEquals("课程代报考", text(detail, R.id.exe_tv_title));
        assertEquals("初级会计职称考试代报考", text(detail, R.id.exam_info_title_content));
        assertEquals("代报考材料已齐全  |  代报考已完成", text(detail, R.id.exam_info_tv_sign_info_flag));
        List<String> shown = texts(detail.findViewById(R.id.detail_recycle));
        // texts gives each label followed by its value, which is why the expected list alternates.
        assertEquals(List.of("姓名(必填)", "李明", "报考科目(必填)", "初级会计实务,经济法基础", "毕业时间", "2020-07-01"), shown);
    }

    /** Opens the form of the open sign-up in the list's second row. */
    private static ExaminationInfoActivity openForm(RecyclerView rows) throws InterruptedException {
        // The second row is an open sign-up, and its form is ready once six field views have been
        // added to exam_info_fields.
        rows.getChildAt(1).performClick();
        ExaminationInfoActivity form = UserCentreAccess.open(ExaminationInfoActivity.class);
        LinearLayout fields = form.findViewById(R.id.exam_info_fields);
        AppHost.waitUntil(() -> fields.getChildCount() == 6);
        return form;
    }

    /** Types the name and id number and picks the level. */
    private static void fillTexts(LinearLayout fields) {
        ((PerfectInfoSelectView) fields.getChildAt(0)).getEditContent().setText("李明");
        ((PerfectInfoSelectView) fields.getChildAt(1)).getEditContent().setText("110101199001011234");
        // The third field opens a choice dialog, and clicking item 1 picks the level that the form
        // then shows as 本科.
        fields.getChildAt(2).performClick();
        AlertDialog levels = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(levels).clickOnItem(1);
    }

    @Test
    public void theFormRefusesToSaveWhileARequiredFieldIsEmpty() throws Exception {
        ExaminationInfoActivity form = openForm(openList().findViewById(R.id.examination_rl_list));
        LinearLayout fields = form.findViewById(R.id.exam_info_fields);
        // Saving right away stops at the first empty required field, the name. Once name, id
        // number and level are filled, it stops at the missing photo, and the form stays open
        // either way.
        form.findViewById(R.id.exam_info_save).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        fillTexts(fields);
        form.findViewById(R.id.exam_info_save).performClick();
        assertEquals("请上传证件照", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void anOpenSignUpIsFilledWithAPictureSavedAndThenShowsInTheListAndTheDetail() throws Exception {
        ExaminationInfoListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.examination_rl_list);
        ExaminationInfoActivity form = openForm(rows);
        LinearLayout fields = form.findViewById(R.id.exam_info_fields);
        assertEquals("2027年上半年自学考试代报考", text(form, R.id.exam_info_name));
        fillTexts(fields);
        assertEquals("本科", ((PerfectInfoSelectView) fields.getChildAt(2)).getTvContent().getText().toString());

        // The fourth field holds the image strip, and its first child starts a picker for a
        // result. The result is a 40x30 PNG written to the cache dir. The strip then has two
        // children, with the uploaded image view first.
        LinearLayout images = fields.getChildAt(3).findViewById(R.id.exam_ll_add_image);
        images.getChildAt(0).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        File photo = new File(form.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppHost.waitUntil(() -> images.getChildCount() == 2);
        assertTrue(images.getChildAt(0) instanceof PerfectInfoImageUpView);
        assertEquals(2, images.getChildCount());

        // The fifth field picks a file. The result carries a small PDF in the files dir, and the
        // row then shows the file's name.
        PerfectInfoSelectView diplomaRow = (PerfectInfoSelectView) fields.getChildAt(4);
        diplomaRow.performClick();
        Intent files = shadowOf(form).getNextStartedActivityForResult().intent;
        File diploma = new File(form.getFilesDir(), "diploma.pdf");
        try (FileOutputStream out = new FileOutputStream(diploma)) {
            out.write("%PDF-1.4 学历证明".getBytes("UTF-8"));
        }
        shadowOf(form).receiveResult(files, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(diploma)));
        AppHost.waitUntil(() -> "diploma.pdf".equals(diplomaRow.getTvContent().getText().toString()));

        // A complete save finishes the form with a toast. Pausing and resuming the list reloads
        // it, and the second text of the second row then reports it as submitted.
        form.findViewById(R.id.exam_info_save).performClick();
        AppHost.waitUntil(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        listScreen.pause().resume();
        AppHost.waitUntil(() -> texts(rows.getChildAt(1)).get(1).contains("已提交"));

        // The detail of that same row now holds the typed name, the picked level, the photo label
        // and the diploma's file name among its texts.
        rows.getChildAt(1).performClick();
        ExaminationInfoDetailActivity detail = UserCentreAccess.open(ExaminationInfoDetailActivity.class);
        AppHost.waitUntil(() -> !text(detail, R.id.exam_info_title_content).isEmpty());
        assertEquals("独立代报考", text(detail, R.id.exe_tv_title));
        assertEquals("代报考材料不齐全  |  代报考已完成", text(detail, R.id.exam_info_tv_sign_info_flag));
        assertTrue(texts(detail.findViewById(R.id.detail_recycle)).containsAll(List.of("李明", "本科", "证件照(必填)", "学历证明", "diploma.pdf")));
    }

    @Test
    public void aRefusedListShowsTheServerMessageAndStopsPulling() throws Exception {
        // The list is built without going through a sign-in. Its request is refused, and the
        // server's message shows as the only text in the toast's view.
        MainActivity main = AppHost.startApp();
        listScreen = Robolectric.buildActivity(ExaminationInfoListActivity.class).setup();
        ExaminationInfoListActivity list = listScreen.get();
        // The list toasts through blankj's ToastUtils, which puts the text into the toast's view.
        AppHost.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(List.of("请先登录"), texts(ShadowToast.getLatestToast().getView()));
        RecyclerView rows = list.findViewById(R.id.examination_rl_list);
        View layout = list.findViewById(R.id.swipeToLoadLayout);
        // After the refusal, a pull down raises no progress dialog and the list stays empty.
        drag(layout, 100, 400);
        assertFalse(list.getIProgressDialog().isShowing());
        assertEquals(0, rows.getAdapter().getItemCount());

        // Signed in and back on the list, it loads again and pulling down asks for it once more.
        PerfectInfoActivityTest.signIn(main, "13800000001", "qh123456");
        // Resuming after sign-in reloads a full page. The same pull down now shows the progress
        // dialog, so pulling works again.
        listScreen.pause().resume();
        AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == 20 && !list.getIProgressDialog().isShowing());
        drag(layout, 100, 400);
        assertTrue(list.getIProgressDialog().isShowing());
    }
}
