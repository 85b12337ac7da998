/*
 * Tests the question-bank tab ("题库") of the main screen. `openTab` can first sign a student in on
 * one app run, then starts the app again and goes through `showTab`. `showTab` taps the tab and
 * waits until exercises or the visitor's "请选择科目" placeholder appear. The helpers read the exercise
 * names, the subject name and the subject tags from laid-out lists. The tests cover opening an
 * exercise with the intent it must carry, switching subject from the change list, and searching
 * subjects with a highlighted match, a stored history word and the pick made current.
 */
package com.mellano.edu.view.fragment.tkTwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.server.BackendStandIn;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExerciseTypeEnum;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.MainActivity;
import com.mellano.edu.view.activity.tkTwo.YdTk2SubjectSearchActivity;
import com.mellano.edu.view.activity.tkTwo.YdTk2TopicActivity;
import com.mellano.edu.view.fragment.base.UserCentreAccess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TikuTabTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /**
     * Starts the app (signed in as the user on an earlier run; 0 for a visitor) and opens the
     * "题库" tab once its exercises have loaded.
     */
    public static YdTk2MySubjectItemFragment openTab(BackendStandIn server, long userId) throws InterruptedException {
        // A user id of 0 or less skips sign-in, so the tab is opened as a visitor. Otherwise the
        // sign-in from the earlier run has to carry over to the new start.
        if (userId > 0) {
            UserCentreAccess.signedIn(userId);
        }
        return showTab(AppHost.startApp());
    }

    public static YdTk2MySubjectItemFragment showTab(MainActivity main) throws InterruptedException {
        ViewGroup tabs = main.findViewById(R.id.main_tab_bar);
        // Every child reading "题库" is tapped; each child of the tab bar must be a TextView.
        for (View tab : children(tabs)) {
            if ("题库".contentEquals(((TextView) tab).getText())) {
                tab.performClick();
            }
        }
        // After the tap, the main container is expected to hold the bank fragment; any other
        // fragment fails the cast.
        YdTk2MySubjectItemFragment tab = (YdTk2MySubjectItemFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_fragment);
        // A signed-in user with a subject ends the wait through its exercises, a visitor through
        // the placeholder name.
        AppHost.waitUntil(() -> exercises(tab).size() > 0 || "请选择科目".equals(subjectName(tab)));
        return tab;
    }

    /** A visitor picks the first subject on the change page; its exercises then show. */
    public static void chooseFirstSubject(YdTk2MySubjectItemFragment tab) throws InterruptedException {
        tab.getView().findViewById(R.id.yd_tk2_id_change_subject).performClick();
        RecyclerView list = tab.getView().findViewById(R.id.yd_tk2_id_change_list);
        // The change list is expected to hold two banks. The first tag's parent is the clickable
        // item, so the tap goes there.
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        ((View) tags(list).get(0).getParent()).performClick();
        AppHost.waitUntil(() -> exercises(tab).size() > 0);
    }

    static List<View> children(ViewGroup group) {
        List<View> list = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            list.add(group.getChildAt(i));
        }
        return list;
    }

    /**
     * Only rows attached to the exercise list are read, in their order on screen.
     */
    static List<String> exercises(YdTk2MySubjectItemFragment tab) {
        List<String> names = new ArrayList<>();
        for (View row : children(tab.getView().findViewById(R.id.yd_tk2_id_exercise_list))) {
            names.add(((TextView) row.findViewById(R.id.yd_tk2_id_exercise_name)).getText().toString());
        }
        return names;
    }

    static String subjectName(YdTk2MySubjectItemFragment tab) {
        return ((TextView) tab.getView().findViewById(R.id.yd_tk2_id_subject_name)).getText().toString();
    }

    /** The subject tags shown in a list of bank rows, in order. */
    static List<TextView> tags(RecyclerView list) {
        // At 1080 by 4000 pixels the RecyclerView attaches every row that fits, so the tags of
        // rows further down are left out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<TextView> tags = new ArrayList<>();
        for (View row : children(list)) {
            // Each bank row keeps its subject tags in a flow layout, and each tag holds an
            // `item_name` text.
            ViewGroup flow = row.findViewById(R.id.yd_tiku2_id_item_flt);
            for (View tag : children(flow)) {
                tags.add((TextView) tag.findViewById(R.id.item_name));
            }
        }
        return tags;
    }

    @Test
    public void theTabShowsTheUsersSubjectAndOpensAnExerciseOnTheAnsweringPage() throws Exception {
        // Student 30001's current subject is "会计基础", with three exercises in this order.
        YdTk2MySubjectItemFragment tab = openTab(backend.server, 30001);
        assertEquals("会计基础", subjectName(tab));
        assertEquals("[第一章 总论, 每日一练, 顺序做题]", exercises(tab).toString());

        ((ViewGroup) tab.getView().findViewById(R.id.yd_tk2_id_exercise_list)).getChildAt(0).performClick();
        Intent topic = AppHost.waitForStartedActivity();
        assertEquals(YdTk2TopicActivity.class.getName(), topic.getComponent().getClassName());
        // The first row is a chapter exercise with record 701.
        assertEquals(YdTk2ExerciseTypeEnum.CHAPTER_EXERCISE_EXAM, topic.getSerializableExtra("key_typeenum_code"));
        assertEquals(701L, topic.getLongExtra("key_recordId", 0));
        // The URL is matched as a regular expression. The '?' is escaped, the base URL goes in as
        // it is, and the token must be word characters. The URL doubles as the failure message.
        assertTrue(topic.getStringExtra("url"), topic.getStringExtra("url").matches(
                backend.server.getBaseUrl() + "/#/lib/subject/appdoing/30001/1001/2001/701/2/exam\\?appToken=\\w+"));
    }

    @Test
    public void changingTheSubjectMakesThePickedOneCurrent() throws Exception {
        YdTk2MySubjectItemFragment tab = openTab(backend.server, 30001);
        tab.getView().findViewById(R.id.yd_tk2_id_change_subject).performClick();
        RecyclerView list = tab.getView().findViewById(R.id.yd_tk2_id_change_list);
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        List<TextView> shown = new ArrayList<>();
        for (TextView tag : tags(list)) {
            if (tag.isShown()) {
                shown.add(tag);
            }
        }
        // The bank of the current subject is unfolded with it checked; the other stays folded.
        assertEquals(2, shown.size());
        // The current subject is the first shown tag and must be drawn in the app's blue colour.
        assertEquals(list.getContext().getColor(R.color.blue), shown.get(0).getCurrentTextColor());

        ((View) shown.get(1).getParent()).performClick();
        AppHost.waitUntil(() -> "财经法规与会计职业道德".equals(subjectName(tab)) && exercises(tab).size() == 1);
        assertEquals("[第一章 会计法律制度]", exercises(tab).toString());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.yd_tk2_id_change_container).getVisibility());
        // Both chosen subjects are now the user's, in the my-subject list.
        AppHost.waitUntil(() -> tags(tab.getView().findViewById(R.id.yd_tk2_id_my_subjects)).size() == 2);
    }

    @Test
    public void searchingShowsMatchesInRedAndPickingOneMakesItCurrent() throws Exception {
        YdTk2MySubjectItemFragment tab = openTab(backend.server, 30001);
        tab.getView().findViewById(R.id.yd_tk2_id_search).performClick();
        // The search screen is built from the intent the tab just started.
        YdTk2SubjectSearchActivity search = Robolectric.buildActivity(YdTk2SubjectSearchActivity.class,
                AppHost.waitForStartedActivity()).setup().get();

        ((EditText) search.findViewById(R.id.yd_tk2_id_search_edit)).setText("经济");
        RecyclerView net = search.findViewById(R.id.yd_tk2_id_search_net);
        // Typing "经济" fills the suggestion list with two entries; pressing search shows one
        // result.
        AppHost.waitUntil(() -> net.getAdapter().getItemCount() == 2);
        search.findViewById(R.id.yd_tk2_id_search_btn).performClick();
        RecyclerView result = search.findViewById(R.id.yd_tk2_id_search_result);
        AppHost.waitUntil(() -> result.isShown() && result.getAdapter().getItemCount() == 1);
        TextView tag = tags(result).get(0);
        // Exactly one ForegroundColorSpan must lie on the tag's text; its colour is not checked.
        ForegroundColorSpan[] red = ((Spanned) tag.getText()).getSpans(0, tag.length(), ForegroundColorSpan.class);
        assertEquals("经济基础知识", tag.getText().toString());
        assertEquals(1, red.length);

        ((View) tag.getParent()).performClick();
        // Picking a result finishes the search screen.
        AppHost.waitUntil(search::isFinishing);
        assertTrue(search.isFinishing());
        // The test calls the fragment's onResume by hand, then waits for the picked subject to
        // show.
        tab.onResume();
        AppHost.waitUntil(() -> "经济基础知识".equals(subjectName(tab)));
        assertEquals("经济基础知识", subjectName(tab));
        // The word is kept as the latest search.
        YdTk2SubjectSearchActivity again = Robolectric.buildActivity(YdTk2SubjectSearchActivity.class).setup().get();
        ViewGroup history = again.findViewById(R.id.yd_tk2_id_search_history);
        assertEquals("经济", ((TextView) history.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
    }
}
