/*
 * Builds a tab bar at run time from the MenuBarBean rows in the local database, ordered by Sort,
 * and swaps the content area to match the chosen tab. tabs and navigators are parallel lists: the
 * tab at index i stands for navigators.get(i), and selectTab relies on that. onCreate picks the
 * first tab, possibly from the deep-link extra. selectTab colours the tabs, sets the title, and
 * either hosts a fragment or shows the navigator's name as text. showExitDialog is public so that
 * a session end can be reported to this screen.
 */
package com.mellano.edu.view.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.data.UserSetting;
import com.dravadex.yunduoketang.database.bean.MenuBarBean;
import com.dravadex.yunduoketang.database.dao.MenuBarBeanDao;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;
import com.mellano.edu.R;
import com.mellano.edu.view.fragment.HomeFragment;
import com.mellano.edu.view.fragment.CourseListFragment;
import com.mellano.edu.view.fragment.base.UserBaseFragment;
import com.mellano.edu.view.fragment.tkTwo.YdTk2MySubjectItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: one tab per navigator that the start stored from company/loadMenuBar, in
 * their sort order. A deep link to an exam (KEY_IS_FIND_TAB_BY_NAME with examId and examType)
 * opens on the question-bank tab.
 */
public class MainActivity extends BaseActivity {

    /**
     * Boolean extra: when it is true, the question-bank tab is opened instead of the first one.
     */
    public static final String KEY_IS_FIND_TAB_BY_NAME = "KEY_IS_FIND_TAB_BY_NAME";

    /**
     * Holds one TextView per navigator, in the same order as navigators.
     */
    private final List<TextView> tabs = new ArrayList<>();

    /**
     * Read once in onCreate and not reloaded while the activity lives.
     */
    private List<MenuBarBean> navigators;

    private TextView mTitle;

    /**
     * Placeholder text shown instead of a fragment for tabs of an unknown type.
     */
    private TextView mContent;

    /**
     * Kept so that a second session-end call while the dialog is up does nothing.
     */
    private ExamDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTitle = findViewById(R.id.title);
        mContent = findViewById(R.id.main_content);
        LinearLayout tabBar = findViewById(R.id.main_tab_bar);

        navigators = YunApplation.getYunApplation().getMDaoSession().getMenuBarBeanDao().queryBuilder()
                .orderAsc(MenuBarBeanDao.Properties.Sort).list();
        for (int i = 0; i < navigators.size(); i++) {
            // The loop index is copied into a final local so that each click listener captures its
            // own tab's position.
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(navigators.get(i).getName());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // Width 0 with weight 1 shares the bar equally: with four navigators, each tab takes a
            // quarter of the width.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }

        int first = 0;
        if (getIntent().getBooleanExtra(KEY_IS_FIND_TAB_BY_NAME, false)) {
            // The loop does not stop at a match. With tiku navigators at indexes 1 and 3, the tab
            // at 3 opens. With none, the first tab stays.
            for (int i = 0; i < navigators.size(); i++) {
                if ("tiku".equals(navigators.get(i).getType())) {
                    first = i;
                }
            }
        }
        // An empty table leaves the bar empty with no tab selected, since selectTab would index
        // past the list.
        if (!navigators.isEmpty()) {
            selectTab(first);
        }
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            // Only the chosen tab gets the theme colour; every other tab is gray.
            tabs.get(i).setTextColor(CommonUtil.getColor(i == index ? R.color.theme : R.color.gray));
        }
        mTitle.setText(navigators.get(index).getName());
        mContent.setText(navigators.get(index).getName());
        Fragment fragment = tabFragment(navigators.get(index));
        // Exactly one of the text placeholder and the fragment container is visible.
        mContent.setVisibility(fragment == null ? View.VISIBLE : View.GONE);
        findViewById(R.id.main_fragment).setVisibility(fragment == null ? View.GONE : View.VISIBLE);
        if (fragment != null) {
            // commitNow replaces the hosted fragment at once. A new fragment is created on every
            // tap, including a tap on the tab already shown.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commitNow();
        }
    }

    /**
     * The screen a navigator's tab hosts, by the navigator's type; null where the tab shows only
     * its name.
     */
    private Fragment tabFragment(MenuBarBean navigator) {
        // String.valueOf turns a null type into the text null, which matches no case and so yields
        // no fragment.
        switch (String.valueOf(navigator.getType())) {
            case "index":
                return new HomeFragment();
            case "course":
                return new CourseListFragment();
            case "mine":
                return new UserBaseFragment();
            case "tiku":
                return new YdTk2MySubjectItemFragment();
            default:
                return null;
        }
    }

    /**
     * The session ended on the server: 0 when the account signed in elsewhere, 1 when the login
     * expired. Confirming signs the user out here and opens the login screen.
     */
    public void showExitDialog(int type) {
        // Nothing is shown while the activity is finishing or while an earlier dialog is still
        // visible.
        if (isFinishing() || (exitDialog != null && exitDialog.isShowing())) {
            return;
        }
        String message = type == 0 ? "您的账号已在其他设备登录，请重新登录" : "登录已失效，请重新登录";
        exitDialog = new ExamDialog(this).setGreenTitle("提示").setContent(message).setSingleButton()
                .setButtonClick(new ExamDialog.ButtonClick() {
                    @Override
                    public void confirm(ExamDialog dialog) {
                        dialog.dismiss();
                        UserSetting.getInstance().clearUserInfo(MainActivity.this);
                        ModeController.startLoginActivity(MainActivity.this);
                    }
                });
        // The dialog is not cancelable, so only confirming closes it, and that always leads to the
        // login screen.
        exitDialog.setCancelable(false);
        exitDialog.show();
    }
}
