package com.dravadex.yunduoketang.net;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.net.interceptor.TokenOutTimeInterceptor;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.TkApiResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Requests to the school's API. The app's calls post a JSON body to UrlList.getApiUrl(path) and
 * deliver the reply text on the main thread; they go through TokenOutTimeInterceptor, which
 * renews an expired token. The synchronous calls are the interceptor's own and bypass it.
 */
public class NetManager {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient plainClient;

    private static OkHttpClient client;

    static synchronized OkHttpClient getPlainClient() {
        if (plainClient == null) {
            plainClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return plainClient;
    }

    static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = getPlainClient().newBuilder().addInterceptor(new TokenOutTimeInterceptor()).build();
        }
        return client;
    }

    static Observable<Response<String>> call(final Request request) {
        return Observable.fromCallable(() -> {
            try (okhttp3.Response response = getClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + request.url());
                }
                return new Response<>(response.body().string(), response.code());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    static Request postJson(String url, JsonObject json) {
        return new Request.Builder().url(url).post(RequestBody.create(JSON, json.toString())).build();
    }

    public static Observable<Response<String>> getApiData(String path, JsonObject json, CacheMode cacheMode) {
        return call(postJson(UrlList.getApiUrl(path), json));
    }

    public static Observable<Response<String>> postApiDataNoCache(String path, JsonObject json) {
        return call(postJson(UrlList.getApiUrl(path), json));
    }

    public static Observable<Response<String>> getApiData(String path, JsonObject json) {
        return call(postJson(UrlList.getApiUrl(path), json));
    }

    /**
     * Posts a ready-made body, e.g. a JSON text that already holds the token.
     */
    public Observable<Response<String>> getApiBodyData(String path, RequestBody body, CacheMode cacheMode) {
        return call(new Request.Builder().url(UrlList.getApiUrl(path)).post(body).build());
    }

    /**
     * Uploads a file as a multipart form field, with the token in the query string.
     */
    public Observable<Response<String>> postFile(String path, String name, File file) {
        return upload(path, name, file, MediaType.parse("application/octet-stream"));
    }

    public Observable<Response<String>> postImage(String path, String name, File file) {
        return upload(path, name, file, MediaType.parse("image/*"));
    }

    private static Observable<Response<String>> upload(String path, String name, File file, MediaType type) {
        HttpUrl url = HttpUrl.get(UrlList.getApiUrl(path)).newBuilder()
                .addQueryParameter("token", Setting.getInstance().getToken()).build();
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(name, file.getName(), RequestBody.create(type, file)).build();
        return call(new Request.Builder().url(url).post(body).build());
    }

    public Observable<Response<String>> getApiDataFirstNet(String path, JsonObject json) {
        return call(postJson(UrlList.getApiUrl(path), json));
    }

    public Observable<Response<String>> getMethodApiData(String path, Map<String, String> params) {
        return getMethodApiData(path, params, true);
    }

    /**
     * A GET with the parameters in the query string.
     */
    public Observable<Response<String>> getMethodApiData(String path, Map<String, String> params, boolean appApi) {
        HttpUrl.Builder url = HttpUrl.get(UrlList.getApiUrl(path, appApi)).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        return call(new Request.Builder().url(url.build()).get().build());
    }

    /**
     * The reply's text is the address of the statistics socket for the company.
     */
    public Observable<Response<String>> getSocketConfig(long companyId) {
        return call(new Request.Builder().url(UrlList.getSocketConfigUrl(companyId)).get().build());
    }

    /**
     * Asks the school for a new user token. The caller reads and closes the reply.
     */
    public static okhttp3.Response getSyncUserToken() throws IOException {
        JsonObject json = BasicBean.newInstance(YunApplation.context);
        json.addProperty("companyId", Setting.getInstance().getCompanyId());
        if (Setting.getInstance().getUserId() != -1) {
            json.addProperty("userId", Setting.getInstance().getUserId());
            json.addProperty("sign", Setting.getInstance().getTokenSign());
        }
        return getPlainClient().newCall(postJson(UrlList.getApiUrl(UrlList.COMPANY_GETUSERTOKEN), json)).execute();
    }

    /**
     * Asks for a new question-bank token and stores it; false when none was given.
     */
    public static boolean getSyncTikuToken() {
        JsonObject json = BasicBean.newInstance(YunApplation.context);
        json.addProperty("token", Setting.getInstance().getToken());
        try (okhttp3.Response response = getPlainClient()
                .newCall(postJson(UrlList.getApiUrl(UrlList.TIKU2_TOKEN), json)).execute()) {
            TkApiResult<String> result = JsonUtil.json2Bean(response.body().string(),
                    new TypeToken<TkApiResult<String>>() {});
            if (result != null && result.getCode() == 1) {
                Setting.getInstance().setTiKu2Token(result.getData());
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Repeats a call with a renewed body; the interceptor hands this reply on in place of the
     * first.
     */
    public static okhttp3.Response getDataAgain(String url, JsonObject body) throws IOException {
        return getPlainClient().newCall(postJson(url, body)).execute();
    }
}
