package com.dravadex.yunduoketang.net;

import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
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
     * A GET of a question-bank path with the parameters in the query string; the reply's text
     * comes on the main thread.
     */
    public static Observable<Response<String>> getApiDataNoCache(String path, Map<String, String> params) {
        HttpUrl.Builder url = HttpUrl.get(UrlList.getTikuApiUrl(path)).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        return NetManager.call(tikuRequest(url.build().toString()).get().build());
    }

    /**
     * A POST of a JSON body to a question-bank path.
     */
    public static Observable<Response<String>> postApiDataNoCache(String path, JsonObject json) {
        return NetManager.call(tikuRequest(UrlList.getTikuApiUrl(path))
                .post(RequestBody.create(NetManager.JSON, json.toString())).build());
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
