package com.mellano.edu.view.activity.presenter;

import android.app.Activity;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetTikuManager;

public class MyExamListPresenter extends BasePresenter {

    Activity activity;

    /**
     * Built with NetTikuManager rather than NetManager. Paging starts at page 1 with 12 rows per
     * page.
     */
    public MyExamListPresenter(NetTikuManager netManager, DaoSession session, Activity activity) {
        super(netManager,session,activity);
        this.activity = activity;
    }

    private int mPageSize = 12;
    private int mPage = 1;

    public void loadData(int subjectId,int status){
    }

}
