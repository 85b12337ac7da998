/*
 * Presenter for MeetMainTeacherTimeActivity. It forwards the network manager, database session and
 * activity to BasePresenter, and keeps a typed reference to that activity and to its Resources
 * taken once at construction.
 */
package com.mellano.edu.view.activity.presenter;

import android.content.res.Resources;

import com.mellano.edu.view.activity.course.MeetMainTeacherTimeActivity;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

public class MeetMainTeacherTimePresenter extends BasePresenter {

    MeetMainTeacherTimeActivity activity;
    Resources res;

    public MeetMainTeacherTimePresenter(NetManager netManager, DaoSession session, MeetMainTeacherTimeActivity activity){
        super(netManager,session,activity);
        this.activity = activity;
        res = activity.getResources();
    }

}
