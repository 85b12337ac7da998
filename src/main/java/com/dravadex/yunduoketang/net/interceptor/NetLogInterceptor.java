/*
 * Checks each server reply for flag values that need the user's attention, and passes every reply
 * through to the caller. It first lets the request run through the rest of the chain. For requests
 * that `isGreen` does not exempt, it reads the reply text and parses it as `BaseYunduoApi`. A flag
 * of -2 or 20 then asks the main activity to show its exit dialog, with argument 0 or 1.
 */
package com.dravadex.yunduoketang.net.interceptor;

import com.google.gson.reflect.TypeToken;
import com.mellano.edu.view.activity.MainActivity;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.net.response.bean.BaseYunduoApi;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetLogInterceptor extends BaseInterceptor {

    public static final String TAG = "NetLogInterceptor.java";
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The request runs before any check, so the check sees the server's reply.
        Response response = chain.proceed(request);


        if (!isGreen(request)) {
            String responseDatas = getResponseData(response);

            checkTokenValided(responseDatas);
        }
        return response;
    }
    ConfirmDialog exitDialog;
    private void checkTokenValided(String responseDatas){
        if(CheckUtil.isNotEmpty(responseDatas)){
            BaseYunduoApi baseNetApi = null;
            try {
                // A parse failure is swallowed here, which leaves `baseNetApi` null; the empty
                // check below then ends the method quietly.
                baseNetApi = JsonUtil.json2Bean(responseDatas,new TypeToken<BaseYunduoApi>(){});
            } catch (Exception e) {

            }
            if(CheckUtil.isEmpty(baseNetApi)) {
                return;
            }
            // Only -2 and 20 have an effect; any other flag value does nothing.
            if(baseNetApi.getFlag() == -2){
                final MainActivity mainActivity = YunApplation.getMaiActivity();
                // If no main activity is available, the dialog is skipped without error.
                if(CheckUtil.isNotEmpty(mainActivity)){
                    // The interceptor runs on whichever thread executes the call, so the dialog is
                    // posted to the activity's UI thread.
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mainActivity.showExitDialog(0);
                        }
                    });
                }
            }else  if(baseNetApi.getFlag() == 20){
                final MainActivity mainActivity = YunApplation.getMaiActivity();
                if(CheckUtil.isNotEmpty(mainActivity)){
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mainActivity.showExitDialog(1);
                        }
                    });
                }

            }
        }
    }
}
