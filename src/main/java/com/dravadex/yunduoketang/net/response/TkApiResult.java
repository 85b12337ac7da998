package com.dravadex.yunduoketang.net.response;

/**
 * The question bank's reply: code 1 is success, anything else comes with a message.
 */
public class TkApiResult<T> {

    private int code;

    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
