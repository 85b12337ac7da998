/*
 * Declares the view and presenter pair for managing cached replays. The presenter loads course
 * detail by id and hands the lesson groups plus the course to the view. It can also open a delete
 * dialog, which the view reflects in its own state.
 */
package com.mellano.edu.view.activity.replayeCache.contract;

import android.content.Context;

import com.dravadex.yunduoketang.base.BasePresenter;
import com.dravadex.yunduoketang.base.BaseView;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.subsciber.IProgressDialog;

import java.util.List;

public interface RepalyCacheManageContract {
    interface View extends BaseView<Presenter>, IProgressDialog{
        long getCourseID();
        void setHttpListData(List<LivePlayBean> livePlayBeans, CourseBean courseBean);
        void showDeleteDialogViewState();
    }
    interface  Presenter extends BasePresenter<RepalyCacheManageContract.View>{
        void getCourseDetail(long CourseID);
        void showDeleteDialog(Context mContext);
    }
}
