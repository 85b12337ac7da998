/*
 * Presenter for MeetMainActivity. It passes the network manager, database session and activity to
 * BasePresenter, and keeps its own typed reference to the activity and to the activity's
 * Resources.
 */
package com.mellano.edu.view.activity.presenter;

import android.content.res.Resources;

import com.mellano.edu.view.activity.course.MeetMainActivity;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

public class MeetMainPresenter extends BasePresenter {

    MeetMainActivity activity;
    Resources res;

    public MeetMainPresenter(NetManager netManager, DaoSession session, MeetMainActivity activity){
        super(netManager,session,activity);
        this.activity = activity;
        res = activity.getResources();
    }

}
