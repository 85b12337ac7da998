package com.mellano.edu.view.fragment;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

/**
 * 课程表, template two (模板二).
 */
public class TimeTableTwoFragment extends TimeTableBaseFragment {

    public static TimeTableTwoFragment newInstance(DaoSession daoSession, NetManager netManager, String api) {
        return init(new TimeTableTwoFragment(), daoSession, netManager, api);
    }

    @Override
    protected String getTemplateName() {
        return "模板二";
    }
}
