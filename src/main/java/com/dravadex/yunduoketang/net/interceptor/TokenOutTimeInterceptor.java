/*
 * Logs requests and replies, and resends requests whose token has expired, so the caller gets the
 * reply to the retried request. Requests that `isGreen` exempts pass through untouched. A 403 from
 * a URL under the configured environment refreshes the question-bank token through
 * `NetManager.getSyncTikuToken`. The request is then resent through `NetTikuManager`, rebuilt from
 * its URL, form fields or raw body. For any other reply, the request body is logged. A POST whose
 * reply has flag 100 makes `checkTokenOutTime` fetch and store a new user token. The JSON body is
 * then resent through `NetManager` with that token. If neither retry happens, the same -2/20
 * dialog check as in `NetLogInterceptor` runs.
 */
package com.dravadex.yunduoketang.net.interceptor;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.view.activity.MainActivity;
import com.orhanobut.logger.Logger;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.NetTikuManager;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.BaseYunduoApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class TokenOutTimeInterceptor extends BaseInterceptor {

    public static final String TAG = "TokenOutTimeInterceptor.java";


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);
        if (!isGreen(request)) {
            // The reply text is read once, before branching, so every branch can log it.
            String responseDatas = getResponseData(response);

            Logger.t(TAG).i(String.format("请求接口地址:  %s ", request.url()));

            // This is true when the request URL begins with the environment string held by
            // `Setting`. A 403 from any other host goes to the `else` branch instead.
            boolean isYunduo = request.url().toString().startsWith(Setting.getInstance().getEnvironment());
            // This stays empty for GET requests. It is filled only in the `else` branch, and it is
            // the body that later receives the fresh token.
            String requestData = "";

            if (isYunduo && response.code() == 403) {
                Logger.t(TAG).i("token超时 重新请求");
                // If the sync token call returns false, the original 403 reply is returned as is.
                if (NetManager.getSyncTikuToken()) {

                    if (request.method().equalsIgnoreCase("get")) {
                        Logger.t(TAG).i(String.format("新题库 返回数据: %s", responseDatas));
                        // A GET is resent from its full URL, so its query string is kept.
                        response = NetTikuManager.getDataAgain(request.url().toString());
                    } else if (request.method().equalsIgnoreCase("post")) {
                        // This map stays empty for non-form bodies. It is still passed next to the
                        // raw body text.
                        Map<String, String> params = new HashMap<>();
                        if (request.body() instanceof FormBody) {
                            FormBody data = (FormBody) request.body();
                            if(data.size() > 0){
                                for (int i = 0; i < data.size(); i++) {
                                    // The encoded names and values are copied, so fields keep the
                                    // form they had on the wire.
                                    params.put(data.encodedName(i), data.encodedValue(i));
                                }
                            }
                            Logger.t(TAG).i(String.format("map 请求参数: %s ",JsonUtil.map2Json(params)));
                            Logger.t(TAG).i(String.format("新题库 返回数据:  %s", responseDatas));
                            response = NetTikuManager.postDataAgainForJson(request.url().toString(), false, "",params);
                        } else {
                            // A non-form body is written to a buffer and resent as UTF-8 text. For
                            // methods other than GET and POST, nothing is resent and the 403 reply
                            // is returned.
                            RequestBody data = request.body();
                            Buffer buffer = new Buffer();
                            data.writeTo(buffer);
                            String postData = buffer.readUtf8();
                            Logger.t(TAG).i(String.format("json 请求参数: %s ",postData));
                            Logger.t(TAG).i(String.format("新题库 返回数据: %s",responseDatas ));
                            response = NetTikuManager.postDataAgainForJson(request.url().toString(), false, postData,params);
                        }

                    }
                }else {
                    Logger.t(TAG).i(String.format("新题库 返回数据:  %s",responseDatas) );
                    return response;
                }

            } else {

                if (request.method().equalsIgnoreCase("get")) {
                    Logger.t(TAG).i(String.format("返回数据： %s",responseDatas));
                } else {
                    // Every non-GET body is captured here so it can be logged and, for POST,
                    // resent with a new token.
                    RequestBody requestBody = request.body();
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    requestData = buffer.readUtf8();
                    Logger.t(TAG).i(String.format("请求参数: %s ",requestData));
                    Logger.t(TAG).i(String.format("返回数据: %s",responseDatas ));
                }
                // `checkTokenOutTime` stores the new token in `Setting` as a side effect. It
                // returns true only after it has done so.
                if(checkTokenOutTime(request.method(),responseDatas)){
                    JsonObject bodyObject = JsonUtil.json2Bean(requestData,new TypeToken<JsonObject>(){});
                    // `addProperty` replaces any `token` already in the body, so the resend
                    // carries only the fresh value. The resend's reply replaces the original
                    // reply.
                    bodyObject.addProperty("token", Setting.getInstance().getToken());
                    response = NetManager.getDataAgain(request.url().toString(), bodyObject);
                }else {
                    // The dialog check runs only when no token retry took place.
                    checkTokenValided(responseDatas);
                }

            }
        }
        return response;
    }


    /**
     * Works the same way as `checkTokenValided` in `NetLogInterceptor`. Flag -2 shows exit dialog
     * 0, flag 20 shows exit dialog 1, and unparsable or empty text does nothing.
     */
    private void checkTokenValided(String responseDatas){
        if(CheckUtil.isNotEmpty(responseDatas)){
            BaseYunduoApi baseNetApi = null;
            try {
                baseNetApi = JsonUtil.json2Bean(responseDatas,new TypeToken<BaseYunduoApi>(){});
            } catch (Exception e) {

            }
            if(CheckUtil.isEmpty(baseNetApi)) {
                return;
            }
            if(baseNetApi.getFlag() == -2){
                final  MainActivity mainActivity = YunApplation.getMaiActivity();
                if(CheckUtil.isNotEmpty(mainActivity)){
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mainActivity.showExitDialog(0);
                        }
                    });
                }
            }else  if(baseNetApi.getFlag() == 20){
                final  MainActivity mainActivity = YunApplation.getMaiActivity();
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


    /**
     * Returns true only when all of these hold: the method is POST, the reply parses, its flag is
     * 100, and the synchronous login reply has flag 0 with the token saved. Any exception along
     * the way, such as a missing body or an unparsable login reply, is caught and gives false.
     */
    private boolean checkTokenOutTime(String requestMethod,String responseDatas){
        try {
            // GET requests are never retried by this path.
            if(!"POST".equalsIgnoreCase(requestMethod)){
                return false;
            }

            if(!CheckUtil.isNotEmpty(responseDatas)){
                return false;
            }

            BaseYunduoApi baseNetApi = null;
            try {
                baseNetApi = JsonUtil.json2Bean(responseDatas,new TypeToken<BaseYunduoApi>(){});
            } catch (Exception e) {

            }

            if(CheckUtil.isEmpty(baseNetApi)) {
                return false;
            }

            // A flag of 100 triggers a blocking call for a new user token on the current thread.
            if(baseNetApi.getFlag() ==100){
                final Response response = NetManager.getSyncUserToken();
                String loginReturn = response.body().string();
                YunduoApiResult<String> loginResponse = JsonUtil.json2Bean(loginReturn,new TypeToken<YunduoApiResult<String>>(){});
                // A login flag other than 0 leaves the stored token unchanged and falls through to
                // false.
                if(loginResponse.getFlag() == 0){
                    Setting.getInstance().setToken(loginResponse.getData());
                    return  true;
                }
            }
        } catch (Exception e) {

        }

        return false;
    }
}
