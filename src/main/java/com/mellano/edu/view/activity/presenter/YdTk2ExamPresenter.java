package com.mellano.edu.view.activity.presenter;

import com.dravadex.yunduoketang.net.NetTikuManager;
import com.dravadex.yunduoketang.net.subsciber.ApiTikuSubscriber;
import com.dravadex.yunduoketang.view.bean.Tk2PayStatusBean;
import com.mellano.edu.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 考试: the question bank's answers about a user's exam records.
 */
public class YdTk2ExamPresenter {

    /**
     * The user's latest record of a pay exam and its mark status (recordId 0 without one).
     */
    public static void queryPayInfo(BaseActivity context, String examId, final QueryPayInfoInterface mInterface) {
        Map<String, String> map = new HashMap<>();
        map.put("examId", examId);
        NetTikuManager.getApiDataNoCache("question/api/v1/front/exam/queryPayInfo", map)
                .subscribe(new ApiTikuSubscriber<Tk2PayStatusBean>(context) {
                    @Override
                    protected void onHandleSuccess(Tk2PayStatusBean bean) {
                        mInterface.onResult(bean);
                    }
                });
    }

    public interface QueryPayInfoInterface {
        void onResult(Tk2PayStatusBean tk2PayStatusBean);
    }
}
