package com.mellano.edu.view.activity.presenter;

import androidx.fragment.app.Fragment;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.course.MeetCourseDetail2Activity;
import com.mellano.edu.view.fragment.MeetLive2Fragment;
import com.mellano.edu.view.fragment.MeetVideo2Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the template-two course detail: the course's lectures, its tabs (详情, then the
 * video, live and face lists, or the one-to-one lessons of a meet course), joining a free course
 * and buying a paid one.
 */
public class MeetDetail2Presenter extends MeetDetailBasePresenter {

    private final MeetCourseDetail2Activity activity;
    private final List<Integer> mTags = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();
    private int mCurrent;

    public MeetDetail2Presenter(NetManager netManager, DaoSession daoSession, MeetCourseDetail2Activity activity) {
        super(netManager, daoSession, activity);
        this.activity = activity;
    }

    /**
     * The course was (re)loaded: its lectures are asked for, then new tabs show them.
     */
    public void setCourseDetail(CourseBean courseBean) {
        mCourseDetail = courseBean;
        MeetDetailPresenter.loadVideoList(this, courseBean, () -> {
            mTags.clear();
            mFragments.clear();
            mTags.add(R.string.meet_tab_detail);
            mFragments.add(null);
            if (courseBean.isMeet()) {
                addTab(R.string.meet_lesson, MeetLive2Fragment.newInstance(activity, MeetLive2Fragment.TAB_RECORDLIST));
            } else {
                addTab(R.string.video, MeetVideo2Fragment.newInstance(activity));
                addTab(R.string.live, MeetLive2Fragment.newInstance(activity, MeetLive2Fragment.TAB_LIVE));
                addTab(R.string.on_face, MeetLive2Fragment.newInstance(activity, MeetLive2Fragment.TAB_FACE));
            }
            mCurrent = 0;
            activity.showTabs(mTags, mFragments);
        });
    }

    private void addTab(int tag, Fragment fragment) {
        mTags.add(tag);
        mFragments.add(fragment);
    }

    public void setCurrent(int current) {
        mCurrent = current;
    }

    /**
     * The tab shown, as its name's string resource.
     */
    public int getCurrentTabTag() {
        return mTags.isEmpty() ? R.string.meet_tab_detail : mTags.get(mCurrent);
    }

    /**
     * The lesson list shown; null on the detail tab.
     */
    public Fragment getCurrentFragment() {
        return mFragments.isEmpty() ? null : mFragments.get(mCurrent);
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
    public int getStudyLen() {
        MeetVideo2Fragment videoFragment = getVideoFragment();
        return videoFragment == null ? 0 : videoFragment.getStudyLen();
    }

    public Object[] getUnFinishVideo() {
        return getVideoFragment().getUnFinishVideo();
    }

    /**
     * 购买: a free course is joined, a paid one goes to the pay page, each after the profile check.
     */
    public void buy() {
        MeetDetailPresenter.buy(this, mCourseDetail);
    }

    @Override
    public void buyZero(int comId) {
        MeetDetailPresenter.buyZero(this, comId);
    }

    @Override
    public int getSeekToPosition(long lessonId) {
        return MeetDetailPresenter.getSeekToPosition(video, lessonId);
    }

    /**
     * After the protocol check: play the lecture (type 0) or enter the live lesson.
     */
    @Override
    public void toNextStep(int type, VideoCourseBean videoCourseBean, YunduoLecture lecture, LiveFace liveFace) {
        if (type == 0) {
            baseActivity.prePlay(videoCourseBean, lecture);
        } else if (type == 1) {
            baseActivity.checkLivePermission(liveFace);
        }
    }
}
