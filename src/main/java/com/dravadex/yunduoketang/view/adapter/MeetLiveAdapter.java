/*
 * Template-one lesson list: taps go to MeetLiveFragment.detectionPerfect along with the activity.
 * The cancel button is allowed only when the tab type equals that fragment's TAB_RECORDLIST.
 */
package com.dravadex.yunduoketang.view.adapter;

import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.mellano.edu.view.activity.course.MeetCourseDetailBaseActivity;
import com.mellano.edu.view.fragment.MeetLiveFragment;

/**
 * One section (today, later, past) of the template-one lesson list.
 */
public class MeetLiveAdapter extends MeetLiveBaseAdapter {

    private final MeetLiveFragment fragment;

    public MeetLiveAdapter(MeetCourseDetailBaseActivity activity, MeetLiveFragment fragment) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    protected void onLessonClick(LiveFace liveFace) {
        fragment.detectionPerfect(liveFace, activity);
    }

    @Override
    protected boolean isMeetList() {
        // tabType is set through the base class's setTabType, and here it is compared with
        // MeetLiveFragment's constant, not MeetLive2Fragment's.
        return tabType == MeetLiveFragment.TAB_RECORDLIST;
    }
}
