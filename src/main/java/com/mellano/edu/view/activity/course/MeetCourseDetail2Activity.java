/*
 * Course detail with a row of tabs built from the presenter's tag ids and fragments. initView
 * creates the presenter and bottom bar, wires the sort button to the current fragment, and asks
 * for marquee data. onCourseDetail hands the loaded course to the presenter. showTabs rebuilds
 * every tab and fragment. selectTab keeps the presenter's current index, the shown fragment, the
 * intro text, the sort button and the bottom bar in step. The presenter owns which fragment is
 * current, and every other method asks it.
 */
package com.mellano.edu.view.activity.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.view.bean.CourseLiveFaceHintBean;
import com.dravadex.yunduoketang.view.widget.MeetCourseDetailBottom2View;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.presenter.MeetDetail2Presenter;
import com.mellano.edu.view.fragment.MeetLive2Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情 (template two): the header, one row of tabs (详情 and each lesson list), the time sort of
 * the live and face lists, and the bottom bar MeetCourseDetailBottom2View, shown while the course
 * is not the user's.
 */
public class MeetCourseDetail2Activity extends MeetCourseDetailBaseActivity {

    private MeetDetail2Presenter mPresenter;
    private MeetCourseDetailBottom2View mBottomView;
    /**
     * Parallel to mFragments by index, and both are rebuilt in showTabs.
     */
    private final List<TextView> mTabViews = new ArrayList<>();
    /**
     * Entries may be null. Such a tab has no fragment to add, show or hide, but it still gets a
     * tab view.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meet_course_detail2;
    }

    @Override
    protected void initView() {
        mPresenter = new MeetDetail2Presenter(mNetManager, mDaoSession, this);
        mBottomView = findViewById(R.id.meet_bottom_view);
        mBottomView.setActivity(this);
        mBottomView.setmNetManager(mNetManager);
        // The cast expects a MeetLive2Fragment. isShowYunduoSortView shows this button only while
        // the current fragment is one.
        findViewById(R.id.tv_sort).setOnClickListener(v -> ((MeetLive2Fragment) mPresenter.getCurrentFragment()).sort());
        mPresenter.getHttpMarqueeData();
    }

    @Override
    protected void onCourseDetail(CourseBean courseBean) {
        ((TextView) findViewById(R.id.tv_course_intro)).setText(courseBean.getName());
        mPresenter.setCourseDetail(courseBean);
    }

    /**
     * New tabs for the loaded course; each list is added once and shown when its tab is chosen.
     */
    public void showTabs(List<Integer> tags, List<Fragment> fragments) {
        LinearLayout tabBar = findViewById(R.id.ll_detail_tabs);
        // Clears old tab views, and the loop below removes every fragment the manager holds, all
        // in the same transaction that adds the new ones.
        tabBar.removeAllViews();
        mTabViews.clear();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment old : getSupportFragmentManager().getFragments()) {
            transaction.remove(old);
        }
        // tags and fragments are read by the same index, so fragments must have at least as many
        // entries as tags.
        for (int i = 0; i < tags.size(); i++) {
            final int index = i;
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_course_type, tabBar, false);
            // The tags are string resource ids, so setText(int) looks each one up.
            tab.setText(tags.get(i));
            tab.setOnClickListener(v -> selectTab(index));
            tabBar.addView(tab);
            mTabViews.add(tab);
            if (fragments.get(i) != null) {
                transaction.add(R.id.fl_meet_content, fragments.get(i));
            }
        }
        // commitNow attaches the fragments before selectTab shows and hides them in a second
        // transaction.
        transaction.commitNow();
        mFragments = fragments;
        // Tab 0 opens first after each rebuild.
        selectTab(0);
    }

    private void selectTab(int index) {
        // The index goes to the presenter first, because the sort button and the bottom bar below
        // read the current fragment from it.
        mPresenter.setCurrent(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mTabViews.size(); i++) {
            mTabViews.get(i).setSelected(i == index);
            if (mFragments.get(i) != null) {
                if (i == index) {
                    transaction.show(mFragments.get(i));
                } else {
                    transaction.hide(mFragments.get(i));
                }
            }
        }
        transaction.commitNow();
        // The course intro text shows only on the first tab.
        findViewById(R.id.tv_course_intro).setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        isShowYunduoSortView();
        refreshBottomView();
    }

    @Override
    public void isShowYunduoSortView() {
        // Only a MeetLive2Fragment can be sorted by time. A null current fragment, or any other
        // kind, hides the button.
        findViewById(R.id.tv_sort).setVisibility(mPresenter.getCurrentFragment() instanceof MeetLive2Fragment ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshBottomView() {
        // A bought one-to-one course is drawn from the school's one-to-one settings.
        if (mCourseDetail != null && (meetSetBean != null || !mCourseDetail.isMeet())) {
            // Reached once the course is loaded and is either not one-to-one or already has
            // meetSetBean. The contact info is set before fillData draws the bar.
            mBottomView.setContactUsBean(contactUsBean);
            mBottomView.fillData(meetSetBean, getCurrentLiveFace());
        }
    }

    @Override
    protected CourseLiveFaceHintBean getCurrentLiveFace() {
        Fragment current = mPresenter.getCurrentFragment();
        // Only a MeetLive2Fragment has a current live or face item. Any other tab gives null.
        return current instanceof MeetLive2Fragment ? ((MeetLive2Fragment) current).getCurrentLiveFace() : null;
    }

    @Override
    public Fragment getCurrentFragment() {
        return mPresenter.getCurrentFragment();
    }

    @Override
    public MeetDetail2Presenter getPresenter2() {
        return mPresenter;
    }
}
