package com.dravadex.yunduoketang.net;

import com.dravadex.yunduoketang.basemodule.base.data.Setting;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Requests to the question bank, which takes the question-bank token in the "token" header.
 */
public class NetTikuManager {

    static Request.Builder tikuRequest(String url) {
        return new Request.Builder().url(url).header("token", Setting.getInstance().getTiKu2Token());
    }

    /**
     * Repeats a GET after the question-bank token was renewed.
     */
    public static okhttp3.Response getDataAgain(String url) throws IOException {
        return NetManager.getPlainClient().newCall(tikuRequest(url).get().build()).execute();
    }

    /**
     * Repeats a POST after the question-bank token was renewed: a JSON body when one is given,
     * else the form fields.
     */
    public static okhttp3.Response postDataAgainForJson(String url, boolean isSync, String jsonBody,
                                                       Map<String, String> form) throws IOException {
        RequestBody body;
        if (jsonBody != null && !jsonBody.isEmpty()) {
            body = RequestBody.create(NetManager.JSON, jsonBody);
        } else {
            FormBody.Builder formBody = new FormBody.Builder();
            for (Map.Entry<String, String> field : form.entrySet()) {
                formBody.addEncoded(field.getKey(), field.getValue());
            }
            body = formBody.build();
        }
        return NetManager.getPlainClient().newCall(tikuRequest(url).post(body).build()).execute();
    }
}
