/*
 * Template-two lesson list: taps go to MeetLive2Fragment.detectionPerfect along with the activity.
 * The cancel button is allowed only when the tab type equals that fragment's TAB_RECORDLIST.
 */
package com.dravadex.yunduoketang.view.adapter;

import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.mellano.edu.view.activity.course.MeetCourseDetailBaseActivity;
import com.mellano.edu.view.fragment.MeetLive2Fragment;

/**
 * The template-two lesson list of one tab.
 */
public class MeetLive2Adapter extends MeetLiveBaseAdapter {

    private final MeetLive2Fragment fragment;

    public MeetLive2Adapter(MeetCourseDetailBaseActivity activity, MeetLive2Fragment fragment) {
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
        // MeetLive2Fragment's constant, not MeetLiveFragment's.
        return tabType == MeetLive2Fragment.TAB_RECORDLIST;
    }
}
