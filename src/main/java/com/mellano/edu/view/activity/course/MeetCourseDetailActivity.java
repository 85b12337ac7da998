/*
 * Course detail with two fixed tabs: 详情 shows the intro text and 目录 shows the directory fragment
 * in fl_meet_content. initView creates the presenter and bottom bar, wires both tabs to selectTab,
 * and asks for marquee data. The loaded course goes to the presenter, and showDirectory puts a new
 * directory in place and opens it. The current live or face item and the current fragment are read
 * through the presenter's directory, and both are null until it has one.
 */
package com.mellano.edu.view.activity.course;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.view.bean.CourseLiveFaceHintBean;
import com.dravadex.yunduoketang.view.widget.MeetCourseDetailBottomView;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.presenter.MeetDetailPresenter;
import com.mellano.edu.view.fragment.MeetDirectoryFragment;

/**
 * 课程详情 (template one): the header, the tabs 详情 and 目录 (the directory of video, live and
 * face lessons, or the one-to-one lessons), and the bottom bar MeetCourseDetailBottomView.
 */
public class MeetCourseDetailActivity extends MeetCourseDetailBaseActivity {

    private MeetDetailPresenter mPresenter;
    private MeetCourseDetailBottomView mBottomView;
    private TextView mTabDetail;
    private TextView mTabDirectory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meet_course_detail;
    }

    @Override
    protected void initView() {
        mPresenter = new MeetDetailPresenter(mNetManager, mDaoSession, this);
        mBottomView = findViewById(R.id.meet_bottom_view);
        mBottomView.setActivity(this);
        mBottomView.setmNetManager(mNetManager);
        mTabDetail = findViewById(R.id.tv_tab_detail);
        mTabDirectory = findViewById(R.id.tv_tab_directory);
        mTabDetail.setOnClickListener(v -> selectTab(true));
        mTabDirectory.setOnClickListener(v -> selectTab(false));
        mPresenter.getHttpMarqueeData();
    }

    /**
     * The intro text and the content container are always shown opposite each other. The bottom
     * bar is redrawn after each switch.
     */
    private void selectTab(boolean detail) {
        mPresenter.setDetailTab(detail);
        mTabDetail.setSelected(detail);
        mTabDirectory.setSelected(!detail);
        findViewById(R.id.tv_course_intro).setVisibility(detail ? View.VISIBLE : View.GONE);
        findViewById(R.id.fl_meet_content).setVisibility(detail ? View.GONE : View.VISIBLE);
        refreshBottomView();
    }

    @Override
    protected void onCourseDetail(CourseBean courseBean) {
        ((TextView) findViewById(R.id.tv_course_intro)).setText(courseBean.getName());
        mPresenter.setCourseDetail(courseBean);
    }

    /**
     * Puts a new directory for the loaded course in place and opens it.
     */
    public void showDirectory(MeetDirectoryFragment fragment) {
        // replace drops any earlier directory. commitNow attaches the new one before its tab is
        // opened.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_meet_content, fragment).commitNow();
        selectTab(false);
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
        // Stays null until the presenter holds a directory, so the bottom bar is then filled with
        // no live or face item.
        MeetDirectoryFragment directory = mPresenter.getmDirectoryFragment();
        return directory == null ? null : directory.getCurrentLiveFace();
    }

    @Override
    public Fragment getCurrentFragment() {
        MeetDirectoryFragment directory = mPresenter.getmDirectoryFragment();
        // The current fragment is the one inside the directory, not the directory itself.
        return directory == null ? null : directory.getCurrentFragment();
    }

    /**
     * The part under the player that scrolls: the course's tabs and their content.
     */
    public View getScrollableLayout() {
        // The tab content container is returned as the scrolling part.
        return findViewById(R.id.fl_meet_content);
    }

    @Override
    public MeetDetailPresenter getPresenter() {
        return mPresenter;
    }
}
