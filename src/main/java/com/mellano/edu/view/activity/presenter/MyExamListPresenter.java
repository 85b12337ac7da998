/*
 * Loads the user's exam list for the my-exams screen from the question-bank service. loadData
 * builds a request from the common base map plus subject, status and paging values, and passes the
 * returned list straight to the activity. The activity is stored as a plain Activity but cast to
 * BaseActivity for the subscriber and to YdTk2MyExamActivity on success. Any other activity type
 * therefore fails with a ClassCastException.
 */
package com.mellano.edu.view.activity.presenter;

import android.app.Activity;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetTikuManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.ApiTikuSubscriber;
import com.dravadex.yunduoketang.view.bean.Tk2MyExamBean;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.tkTwo.myexam.YdTk2MyExamActivity;

import java.util.Map;

public class MyExamListPresenter extends BasePresenter {

    Activity activity;

    public MyExamListPresenter(NetTikuManager netManager, DaoSession session, Activity activity) {
        super(netManager,session,activity);
        this.activity = activity;
    }

    /**
     * Twelve rows per request, starting from page 1.
     */
    private int mPageSize = 12;
    private int mPage = 1;

    /**
     * The first page of the subject's exams (all subjects for 0) in the given YdTk2ExamStatusEnum
     * state (0 for all), handed to the my-exams screen.
     */
    public void loadData(int subjectId,int status){
        Map<String, String> map = BasicBean.getBaseMap();
        map.put("subjectId", String.valueOf(subjectId));
        map.put("status", String.valueOf(status));
        map.put("page", String.valueOf(mPage));
        map.put("pageSize", String.valueOf(mPageSize));
        mNetTikuManager.getApiDataNoCache(UrlList.EXAM_QUERY_MYEXAMLIST, map)
                .subscribe(new ApiTikuSubscriber<Tk2MyExamBean>((BaseActivity) activity) {
                    @Override
                    protected void onHandleSuccess(Tk2MyExamBean bean) {
                        ((YdTk2MyExamActivity) activity).setData(bean.getList());
                    }
                });
    }

}
