/*
 * Checks the user-centre tab for a visitor and for a signed-in student. The visitor sees the
 * sign-in prompt, and grid entries 0 and 4 open the login and settings screens. Once signed in,
 * the student's name shows and the message and homework entries carry badges. `badge` reads these
 * from the badge view beside each entry's image frame. Opening one homework detail and pausing and
 * resuming the main screen must lower the homework badge from 2 to 1.
 */
package com.mellano.edu.view.fragment.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.AppHost;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.login.LoginNewActivity;
import com.mellano.edu.view.activity.mine.SettingActivity;
import com.mellano.edu.view.activity.mine.myHomeWork.MyHomeWorkDetailActivity;
import com.mellano.edu.view.activity.mine.myHomeWork.MyWorkActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import q.rorbin.badgeview.QBadgeView;

@RunWith(RobolectricTestRunner.class)
public class UserBaseFragmentTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /** The number on an entry's badge; 0 when none shows. */
    public static int badge(View entry) {
        // The badge is attached next to the entry's image, so it is searched among the children of
        // that image's parent.
        ViewGroup frame = (ViewGroup) entry.findViewById(R.id.fl_image).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            // Hidden badges are skipped, so a cleared count reads as 0; the first visible badge
            // wins.
            if (child instanceof QBadgeView && child.getVisibility() == View.VISIBLE) {
                return ((QBadgeView) child).getBadgeNumber();
            }
        }
        return 0;
    }

    @Test
    public void aVisitorIsAskedToSignInAndASignedInUserSeesTheirNameAndUnreadCounts() throws Exception {
        UserCentreAccess visitor = new UserCentreAccess();
        assertEquals("登录/注册", ((TextView) visitor.main.get().findViewById(R.id.user_name)).getText().toString());
        // A visitor tapping the first entry gets the login screen; `open` fails if another screen
        // starts.
        visitor.entry(0).performClick();
        UserCentreAccess.open(LoginNewActivity.class);
        visitor.entry(4).performClick();
        UserCentreAccess.open(SettingActivity.class);

        UserCentreAccess centre = UserCentreAccess.signedIn();
        assertEquals("李同学", ((TextView) centre.main.get().findViewById(R.id.user_name)).getText().toString());
        View messages = centre.entry(0);
        View homework = centre.entry(1);
        // Counts arrive after loading, so the test waits for both badges to show 2 before
        // asserting.
        AppHost.waitUntil(() -> badge(messages) == 2 && badge(homework) == 2);
        assertEquals("我的消息", ((TextView) messages.findViewById(R.id.item_user_grid_name)).getText().toString());
        assertEquals(2, badge(messages));
        assertEquals(2, badge(homework));

        // A homework opened is no longer counted.
        RecyclerView tasks = centre.tap(1, MyWorkActivity.class).findViewById(R.id.my_msg_list);
        AppHost.waitUntil(() -> tasks.getChildCount() > 0);
        tasks.getChildAt(0).performClick();
        TextView name = UserCentreAccess.open(MyHomeWorkDetailActivity.class).findViewById(R.id.my_home_work_detail_name);
        AppHost.waitUntil(() -> "会计要素练习".equals(name.getText().toString()));
        // The main screen is paused and resumed before the badge is polled again, and the test
        // expects it to drop from 2 to 1.
        centre.main.pause().resume();
        RecyclerView grid = centre.main.get().findViewById(R.id.user_grid);
        AppHost.waitUntil(() -> badge(grid.getChildAt(1)) == 1);
        assertEquals(1, badge(grid.getChildAt(1)));
    }
}
