/*
 * Asks the server whether the current user may change their mobile number and reports the answer
 * through a callback. The request body starts from BasicBean and adds the token, school id and
 * company id from the Setting singleton. The reply is fetched with no cache and parsed into a
 * YunduoApiResult wrapping a JSON object. Failed parses or non-zero flags produce no callback at
 * all.
 */
package com.dravadex.yunduoketang.data;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;

public class MineSettingHelper {
    /**
     * 调用user/isCanUpMobile 判断是否允许用户修改手机号
     */
    public static void isCanUpMobile(Callback callback) {
        JsonObject jsonData = BasicBean.newInstance(YunApplation.context);
        jsonData.addProperty("token", Setting.getInstance().getToken());
        jsonData.addProperty("schoolId", Setting.getInstance().getSchoolId());
        jsonData.addProperty("companyId", Setting.getInstance().getCompanyId());
        NetManager.getApiData("user/isCanUpMobile", jsonData, CacheMode.NO_CACHE).subscribe(new BaseSubscriber<Response<String>>() {
            @Override
            protected void onHandleSuccess(Response<String> listResponse) {
                YunduoApiResult<JsonObject> apiResult = JsonUtil.json2Bean(listResponse.body(), new TypeToken<YunduoApiResult<JsonObject>>() {
                });
                // The callback runs only when the reply parses and its flag is 0; it is also
                // skipped when callback is null.
                if (apiResult != null && apiResult.getFlag() == 0) {
                    if (callback != null) {
                        boolean isCanUpMobileBoolean = apiResult.getData().get("isCanUpMobile").getAsBoolean();
                        // Trace: isCanUpMobile true gives i = 1, and 1 ^ 1 = 0; false leaves i =
                        // 0, and 0 ^ 1 = 1.
                        int i = 0;
                        if (isCanUpMobileBoolean) {
                            i = 1;
                        }
                        // 允许修改时回调0，不允许时回调1
                        callback.onResult(i ^ 1);
                    }
                }
            }
        });
    }


    public interface Callback {
        /**
         * The argument is the inverted flag from isCanUpMobile, not the server boolean itself.
         */
        void onResult(int isCanUpMobile);
    }
}
