package com.dravadex.yunduoketang.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Shared parts of the app's interceptors.
 */
public abstract class BaseInterceptor implements Interceptor {

    /**
     * Requests that are not the app's JSON API calls (images, files, media) are passed through
     * without being read.
     */
    protected boolean isGreen(Request request) {
        String path = request.url().encodedPath();
        return !(path.contains("/appApi/") || path.contains("question/") || path.contains("sso/"));
    }

    /**
     * The reply's text, read without consuming the body that the caller still reads.
     */
    protected String getResponseData(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return "";
        }
        MediaType type = body.contentType();
        if (type != null && !"json".equals(type.subtype()) && !"text".equals(type.type())) {
            return "";
        }
        return response.peekBody(Long.MAX_VALUE).string();
    }
}
