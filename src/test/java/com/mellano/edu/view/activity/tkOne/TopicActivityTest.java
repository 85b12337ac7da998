/*
 * Checks the first-generation question pager. User 30001 submits answer A for exercise 703 through
 * the question-bank API, then TopicActivity.start opens the pager, built from the recorded intent.
 * The test reads two pages through the adapter and taps the enlarge-text control twice, expecting
 * the shown page and the next one to change size together.
 */
package com.mellano.edu.view.activity.tkOne;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.net.NetTikuManager;
import com.google.gson.JsonParser;
import com.mellano.edu.R;
import com.mellano.edu.view.fragment.tkOne.TopicFragment;
import com.dravadex.yunduoketang.view.adapter.TopicFragmentStatePagerAdapter;
import com.mellano.edu.view.fragment.tkTwo.TikuTabTest;
import com.mellano.edu.view.fragment.tkTwo.YdTk2MySubjectItemFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void thePagerShowsTheLastBatchWithTheUsersAnswersAndTheTextSizeReachesTheLivePages() throws Exception {
        YdTk2MySubjectItemFragment tab = TikuTabTest.openTab(backend.server, 30001);
        // The submission is awaited before the pager opens, so the pager's request already finds
        // the user's answer and page 1 shows it.
        AppHost.await(NetTikuManager.postApiDataNoCache("question/v1/exercise/submit",
                JsonParser.parseString("{\"exerciseId\":703,\"answers\":[\"A\"]}").getAsJsonObject()));
        TopicActivity.start(tab.getActivity(), 703, 1, 0, true);
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, AppHost.waitForStartedActivity()).setup().get();
        ViewPager pager = topic.findViewById(R.id.topic_pager);
        // The adapter is set only once the questions have loaded, so the wait is on its presence.
        AppHost.waitUntil(() -> pager.getAdapter() != null);
        TopicFragmentStatePagerAdapter adapter = (TopicFragmentStatePagerAdapter) pager.getAdapter();
        assertEquals(2, adapter.getCount());
        TextView first = adapter.getItemFragment(0).getView().findViewById(R.id.topic_content);
        assertEquals("第一章 会计法律制度 第1题\n你的答案：A\n正确答案：B", first.getText().toString());

        topic.findViewById(R.id.topic_text_bigger).performClick();
        topic.findViewById(R.id.topic_text_bigger).performClick();
        TopicFragment second = adapter.getItemFragment(1);
        TextView secondText = second.getView().findViewById(R.id.topic_content);
        // getTextSize returns pixels, and dividing by scaledDensity gives sp, so two taps must
        // bring both pages to 20sp.
        assertEquals(20f, first.getTextSize() / first.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(20f, secondText.getTextSize() / secondText.getResources().getDisplayMetrics().scaledDensity, 0.01);
        // The second question was not answered, so its text has no line for the user's answer.
        assertEquals("第一章 会计法律制度 第2题\n正确答案：B", secondText.getText().toString());
    }
}
