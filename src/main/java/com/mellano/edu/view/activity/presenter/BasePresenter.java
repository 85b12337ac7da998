package com.mellano.edu.view.activity.presenter;

import android.app.Activity;
import android.content.Context;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.NetTikuManager;

/**
 * Base of the screens' presenters: the network manager they call (the school API's or the
 * question bank's) and the database session. Subclasses keep the activity they work for.
 */
public class BasePresenter {

    protected NetManager mNetManager;
    protected NetTikuManager mNetTikuManager;
    protected DaoSession mDaoSession;
    protected Context context;

    public BasePresenter(NetManager netManager, DaoSession daoSession, Activity activity) {
        mNetManager = netManager;
        mDaoSession = daoSession;
        context = activity;
    }

    public BasePresenter(NetTikuManager netTikuManager, DaoSession daoSession, Activity activity) {
        mNetTikuManager = netTikuManager;
        mDaoSession = daoSession;
        context = activity;
    }
}
