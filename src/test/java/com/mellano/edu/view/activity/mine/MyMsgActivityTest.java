/*
 * Robolectric tests for the message list and the message detail screen. The first test opens the
 * list from user-centre entry 0 and checks its three messages. It then opens the first message,
 * checks its title, time and HTML body, and checks that the entry's badge reads 1 after the tab
 * refreshes. The second test builds the detail directly from text that is not JSON and expects the
 * title and time to stay empty under the toolbar title.
 */
package com.mellano.edu.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.view.widget.qbsdk.X5WebView;
import com.mellano.edu.R;
import com.mellano.edu.view.fragment.base.UserBaseFragmentTest;
import com.mellano.edu.view.fragment.base.UserCentreAccess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMsgActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theMessageEntryListsTheUsersMessagesAndATapShowsOneAndMarksItRead() throws Exception {
        UserCentreAccess centre = UserCentreAccess.signedIn();
        MyMsgActivity messages = centre.tap(0, MyMsgActivity.class);
        RecyclerView list = messages.findViewById(R.id.my_msg_list);
        // The list fills after the server replies; three rows is the full response.
        AppHost.waitUntil(() -> list.getChildCount() == 3);
        assertEquals(3, list.getChildCount());
        assertEquals("课程开课提醒", ((TextView) list.getChildAt(0).findViewById(R.id.item_msg_title)).getText().toString());
        assertEquals("系统维护公告", ((TextView) list.getChildAt(2).findViewById(R.id.item_msg_title)).getText().toString());

        list.getChildAt(0).performClick();
        MsgDetailActivity detail = UserCentreAccess.open(MsgDetailActivity.class);
        assertEquals("我的消息", text(detail, R.id.title));
        assertEquals("课程开课提醒", text(detail, R.id.msg_detail_title));
        assertEquals("2026-12-10 09:30", text(detail, R.id.msg_detail_time));
        X5WebView content = detail.findViewById(R.id.msg_detail_content);
        // The X5WebView holds a plain WebView as its first child, where Robolectric records the
        // HTML passed to loadDataWithBaseURL; the body must contain the bold course name.
        assertTrue(shadowOf((WebView) content.getChildAt(0)).getLastLoadDataWithBaseURL().data.contains("<b>初级会计实务</b>"));

        // Pausing and resuming the main activity makes the tab reload its unread count.
        centre.main.pause().resume();
        View entry = centre.entry(0);
        AppHost.waitUntil(() -> UserBaseFragmentTest.badge(entry) == 1);
        assertEquals(1, UserBaseFragmentTest.badge(entry));
    }

    @Test
    public void aMessageThatIsNotJsonShowsOnlyTheToolbar() {
        // The extra carries the message as JSON text; malformed text must leave the title and time
        // empty without stopping the screen.
        Intent intent = new Intent().putExtra(MsgDetailActivity.KEY_MYMSG, "{not json");
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, intent).setup().get();
        assertEquals("我的消息", text(detail, R.id.title));
        assertEquals("", text(detail, R.id.msg_detail_title));
        assertEquals("", text(detail, R.id.msg_detail_time));
    }
}
