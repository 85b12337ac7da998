package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's response model (OkGo is not served by any registry). It carries the body of
 * a finished HTTP call; the app's NetManager makes the call with OkHttp and wraps its body here.
 */
public final class Response<T> {

    private final T body;

    private final int code;

    public Response(T body, int code) {
        this.body = body;
        this.code = code;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }
}
