/*
 * Fetches a practice exercise report by id through one static call, with a progress subscriber
 * tied to the calling activity, and reports the outcome through a callback interface. A response
 * whose parsed code is 1 delivers its data to the callback. Any other code shows the server
 * message as a toast and calls nothing. A request failure runs the subscriber's default error
 * handling and then signals a failed request to the callback.
 */
package com.mellano.edu.view.activity.presenter;

import com.google.gson.reflect.TypeToken;
import com.mellano.edu.view.activity.BaseActivity;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.DaggerAppComponent;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.net.NetTikuManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.TkApiResult;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.view.bean.Tk2ExerciseReportBean;
import com.dravadex.yunduoketang.view.typeEnum.RequestType;

import java.util.Map;

/**
 * 练习报告
 *
 */

public class ExerciseReportPresenter  {

    /**
     * 获取练习报告
     */
    public static void getExerciseReport(BaseActivity context, long id, final ExerciseReportInterface mInterface){
      Map<String,String> baseMap = BasicBean.getBaseMap();
       // The id goes into the path; for example, 42 gives question/v1/exercise/report/42. The map
       // gets no fields beyond the base ones.
       String url = String.format("question/v1/exercise/report/%s", id);
        DaggerAppComponent.builder().build().getNetTikuManager();
        NetTikuManager.getApiDataNoCache(url,baseMap).
                subscribe(new YunduoProgressSubscriber<Response<String>>(context,true) {
                    @Override
                    protected void onHandleSuccess(Response<String> data) {
                        // The body is parsed as a TkApiResult wrapping a Tk2ExerciseReportBean,
                        // which is why getData is cast back to that type below.
                        TkApiResult tkExerciseResult = JsonUtil.json2Bean(data.body(),new TypeToken<TkApiResult<Tk2ExerciseReportBean>>(){});
                        if (tkExerciseResult.getCode() == 1) {
                            // mInterface may be null, in which case the report is fetched but
                            // discarded.
                            if (mInterface != null) mInterface.updateExerciseReport((Tk2ExerciseReportBean) tkExerciseResult.getData());
                        }else {
                            YDToastUtil.showStringToast(YunApplation.context,tkExerciseResult.getMessage());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        super.onHandleError(e);
                        if (mInterface != null) mInterface.updateNullView(RequestType.REQUESTFAIL);
                    }
                });
    }

    /**
     * Callback for the two outcomes: the report data, or a request-failure state for an empty
     * view.
     */
    public interface ExerciseReportInterface{
        void updateExerciseReport(Tk2ExerciseReportBean tkExerciseReport);

        void updateNullView(RequestType request);
    }
}
