package com.mellano.edu.view.fragment;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

/**
 * 课程表, template one (模板一).
 */
public class TimeTableOneFragment extends TimeTableBaseFragment {

    public static TimeTableOneFragment newInstance(DaoSession daoSession, NetManager netManager, String api) {
        return init(new TimeTableOneFragment(), daoSession, netManager, api);
    }

    @Override
    protected String getTemplateName() {
        return "模板一";
    }
}
