package com.mellano.edu.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.view.bean.CourseLiveFaceHintBean;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.course.MeetCourseDetailBaseActivity;
import com.mellano.edu.view.activity.presenter.MeetDetailPresenter;
import com.mellano.edu.view.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录 of the template-one course detail: tabs for the course's videos, live lessons and face
 * lessons (with their counts once known), or the one-to-one lessons of a meet course, each tab a
 * lesson list.
 */
public class MeetDirectoryFragment extends BaseFragment {

    private final List<Integer> mTags = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<TextView> mTabViews = new ArrayList<>();
    private int mCurrent;
    private int mLiveCount = -1;
    private int mFaceCount = -1;

    public static MeetDirectoryFragment newInstance() {
        return new MeetDirectoryFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_meet_directory);
        MeetCourseDetailBaseActivity activity = (MeetCourseDetailBaseActivity) getActivity();
        CourseBean course = activity.getmCourseDetail();
        if (course.isMeet()) {
            addTab(R.string.meet_lesson, MeetLiveFragment.newInstance(MeetLiveFragment.TAB_RECORDLIST, course));
        } else {
            MeetVideo2Fragment videoFragment = MeetVideo2Fragment.newInstance(activity);
            addTab(R.string.video, videoFragment);
            addTab(R.string.live, MeetLiveFragment.newInstance(MeetLiveFragment.TAB_LIVE, course));
            addTab(R.string.on_face, MeetLiveFragment.newInstance(MeetLiveFragment.TAB_FACE, course));
        }
        LinearLayout tabBar = mContentView.findViewById(R.id.ll_directory_tabs);
        for (int i = 0; i < mTags.size(); i++) {
            final int index = i;
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_course_type, tabBar, false);
            tab.setOnClickListener(v -> select(index));
            tabBar.addView(tab);
            mTabViews.add(tab);
        }
        setTitleTabs();
    }

    private void addTab(int tag, Fragment fragment) {
        mTags.add(tag);
        mFragments.add(fragment);
    }

    /**
     * All lists are added at once (so the live and face counts come in), the first one shown.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            transaction.add(R.id.fl_directory_content, fragment);
        }
        transaction.commitNow();
        select(0);
    }

    /**
     * The lists have their views now: the video list gets the presenter's chapters, once.
     */
    @Override
    public void onStart() {
        super.onStart();
        MeetVideo2Fragment videoFragment = getVideoFragment();
        if (videoFragment != null && videoFragment.isVideoEmpty()) {
            MeetDetailPresenter presenter = ((MeetCourseDetailBaseActivity) getActivity()).getPresenter();
            videoFragment.setVideoCourseBean(presenter.getVideoListResult());
            videoFragment.setData(presenter.getVideoListResult().getData());
        }
    }

    private void select(int index) {
        mCurrent = index;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < mTabViews.size(); i++) {
            mTabViews.get(i).setSelected(i == index);
            if (i == index) {
                transaction.show(mFragments.get(i));
            } else {
                transaction.hide(mFragments.get(i));
            }
        }
        transaction.commitNow();
        ((MeetCourseDetailBaseActivity) getActivity()).refreshBottomView();
    }

    public void setTitleTabLiveCount(int count) {
        mLiveCount = count;
    }

    public void setTitleTabFaceCount(int count) {
        mFaceCount = count;
    }

    /**
     * Tab names, with the live and face counts once their lists answered.
     */
    public void setTitleTabs() {
        for (int i = 0; i < mTabViews.size(); i++) {
            int tag = mTags.get(i);
            int count = tag == R.string.live ? mLiveCount : tag == R.string.on_face ? mFaceCount : -1;
            mTabViews.get(i).setText(getString(tag) + (count < 0 ? "" : "(" + count + ")"));
        }
    }

    public int getCurrentTabTag() {
        return mTags.get(mCurrent);
    }

    public Fragment getCurrentFragment() {
        return mFragments.get(mCurrent);
    }

    private MeetVideo2Fragment getVideoFragment() {
        for (Fragment fragment : mFragments) {
            if (fragment instanceof MeetVideo2Fragment) {
                return (MeetVideo2Fragment) fragment;
            }
        }
        return null;
    }

    /**
     * Lectures studied to the end.
     */
    public long getStudyLen() {
        MeetVideo2Fragment videoFragment = getVideoFragment();
        return videoFragment == null ? 0 : videoFragment.getStudyLen();
    }

    public Object[] getUnFinishVideo() {
        return getVideoFragment().getUnFinishVideo();
    }

    /**
     * The hint of the live or face list shown; null on the other tabs.
     */
    public CourseLiveFaceHintBean getCurrentLiveFace() {
        Fragment current = mFragments.isEmpty() ? null : mFragments.get(mCurrent);
        return current instanceof MeetLiveFragment && current.isAdded() ? ((MeetLiveFragment) current).getCurrentLiveFace() : null;
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onFirstUserVisible(boolean isFirstVisible) {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }
}
